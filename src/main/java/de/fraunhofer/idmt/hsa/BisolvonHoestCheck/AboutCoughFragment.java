package de.fraunhofer.idmt.hsa.BisolvonHoestCheck;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

/**
 * stellt die Informationen zum Husten zur Verfügung.
 */

@SuppressLint({"SetJavaScriptEnabled","JavascriptInterface"})
public class AboutCoughFragment extends Fragment {
    // Same readiness scheme as the app info page, with no imprint handling.
    protected MainMenu_Activity activity = null;
    protected WebView webView = null;
    protected Handler readyHandler = null;
    protected boolean delayElapsed = false;
    protected boolean pageLoaded = false;
    protected String pendingAnchor = null;

    /**
     * führt eine zurückgestellte Aktion aus, sobald die Webview bereit ist.
     */

    void applyPending() {
        // Runs only when an anchor is waiting and both readiness flags are set; the anchor is
        // cleared after use.
        if (pendingAnchor != null && delayElapsed && pageLoaded) {
            showContainer(pendingAnchor); pendingAnchor = null;
        }
    }

    /**
     * WebViewScrollTo() soll vom Javascript aus aufgerufen werden, um die Webview zu scrollen
     * @param x Ziel-x-Koordinate
     * @param y Ziel-y-Koordinate
     */
    
    @JavascriptInterface public void WebViewScrollTo(int x, int y) {
        // Coordinates are scaled by the WebView scale percentage, e.g. 200 at scale 150 gives 300;
        // the scroll is then posted to the UI thread.
        float scale = AndroidApp.getWebViewScale(); x = (int)(x*scale*0.01f); y = (int)(y*scale*0.01f); 
        getActivity().runOnUiThread(new AboutCoughScrollTask(this,x,y));
    }
    
    // Returns null without a container. Readiness is reset for the new page load, and the two side
    // frames are hidden on small screens.
    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (null==container) return null;
        String url = getString(R.string.str_html_AboutCough_Content);
        View view = inflater.inflate(R.layout.fragment_about_cough,container,false);
        activity = (MainMenu_Activity)getActivity();
        delayElapsed = pageLoaded = false;
        webView = view.findViewById(R.id.fragment_AboutCough_WebView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(this,"android");
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setWebViewClient(new AboutCoughWebClient(this));
        webView.loadUrl(AndroidApp.assetUrl(url));
        if (Configuration.SCREENLAYOUT_SIZE_SMALL==(getActivity().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)) {
            view.findViewById(R.id.fragment_AboutCough_PaperFrame_1).setVisibility(View.GONE);
            view.findViewById(R.id.fragment_AboutCough_PaperFrame_3).setVisibility(View.GONE);
        }
        return view;
    }
    
    /**
     * zeige den übergebenen Container an.
     * @param container id des Ziel-Containers, der angezeigt werden soll
     */

    public void showContainer(String container) {
        // The latest request replaces any earlier pending one; a null id is ignored once ready.
        if (!(delayElapsed && pageLoaded && isVisible())) { // noch nicht bereit oder verdeckt?
            pendingAnchor = container;
        }
        else if(null!=container) {
            String code = "javascript:container_show('"+container+"')";
            webView.loadUrl(code);
        }
    }

    // On show, the page scrolls to the top and closes containers, then runs pending work or starts
    // one delayed ready task.
    @Override public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (null != webView) {
                webView.scrollTo(0,0);
                webView.loadUrl("javascript:container_reset()");
            }
            if (delayElapsed) {
                applyPending();
            }
            else if (null==readyHandler) {
                readyHandler = new Handler();
                readyHandler.postDelayed(new AboutCoughReadyTask(this),300);
            }
        }
    }

    // Cancels the ready task so it cannot touch a discarded view.
    @Override public void onDestroyView() {
        if (null!=readyHandler) {
            readyHandler.removeCallbacksAndMessages(null); readyHandler = null;
        }
        webView = null; delayElapsed = pageLoaded = false;
        super.onDestroyView();
    }

    /**
     * wenn sich die Konfiguration ändert, setze delayElapsed ggf. zurück.
     * @param newConfig die neue Konfiguration
     */

    @Override public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forces the delay to run again after a configuration change when the fragment is not
        // visible.
        if (!isVisible()) delayElapsed = false;
    }
}

// end class AboutCoughFragment
// end file
