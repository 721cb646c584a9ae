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
 * stellt die Therapie-Informationen zur Verfügung.
 */

@SuppressLint({"SetJavaScriptEnabled","JavascriptInterface"})
public class AboutTherapyFragment extends Fragment {
    // Same readiness scheme as the cough page, for the therapy content.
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
        // Needs a pending anchor plus both flags; the anchor is cleared after it is shown.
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
        // Scales the page coordinates by the scale percentage, e.g. 400 at scale 50 gives 200, and
        // scrolls on the UI thread.
        float scale = AndroidApp.getWebViewScale(); x = (int)(x*scale*0.01f); y = (int)(y*scale*0.01f); 
        getActivity().runOnUiThread(new AboutTherapyScrollTask(this,x,y));
    }
    
    // Returns null without a container and resets readiness. On small screens the side frames are
    // hidden.
    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (null==container) return null;
        String url = getString(R.string.str_html_AboutTherapy_Content);
        View view = inflater.inflate(R.layout.fragment_about_therapy,container,false);
        activity = (MainMenu_Activity)getActivity();
        delayElapsed = pageLoaded = false;
        webView = view.findViewById(R.id.fragment_AboutTherapy_WebView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(this,"android");
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setWebViewClient(new AboutTherapyWebClient(this));
        webView.loadUrl(AndroidApp.assetUrl(url));
        if (Configuration.SCREENLAYOUT_SIZE_SMALL==(getActivity().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)) {
            view.findViewById(R.id.fragment_AboutTherapy_PaperFrame_1).setVisibility(View.GONE);
            view.findViewById(R.id.fragment_AboutTherapy_PaperFrame_3).setVisibility(View.GONE);
        }
        return view;
    }
    
    /**
     * zeige den übergebenen Container an.
     * @param container id des Ziel-Containers, der angezeigt werden soll
     */

    public void showContainer(String container) {
        // Before the page is ready, only the most recent request is kept.
        if (!(delayElapsed && pageLoaded && isVisible())) { // noch nicht bereit oder verdeckt?
            pendingAnchor = container;
        }
        else if(null!=container) {
            String code = "javascript:container_show('"+container+"')";
            webView.loadUrl(code);
        }
    }

    // On show, the page resets to the top and closed containers, then pending work runs or one
    // delayed ready task is posted.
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
                readyHandler.postDelayed(new AboutTherapyReadyTask(this),300);
            }
        }
    }

    // Removes pending callbacks so the ready task cannot run after the view is released.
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
        // Restarts the delay after a configuration change when the fragment is not visible.
        if (!isVisible()) delayElapsed = false;
    }
}

// end class AboutTherapyFragment
// end file
