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
 * Fragment showing the app info page in a WebView; links and scroll requests from the page are
 * queued until both the 300 ms delay has elapsed and the page has loaded.
 */
@SuppressLint({"SetJavaScriptEnabled","JavascriptInterface"})
public class AboutAppFragment extends Fragment {
    protected MainMenu_Activity activity = null;
    protected WebView webView = null;
    protected Handler readyHandler = null;
    protected boolean delayElapsed = false;
    protected boolean pageLoaded = false;
    protected String pendingAnchor = null;
    protected boolean pendingImprint = false;

    /**
     * führt eine zurückgestellte Aktion aus, sobald die Webview bereit ist.
     */

    void applyPending() {
        // The imprint request takes priority over a pending anchor; while it stays pending, any
        // queued anchor waits.
        if (pendingImprint) {
            showImprint();
        }
        else if (pendingAnchor != null && delayElapsed && pageLoaded) {
            // The anchor is cleared only after it is handed on, so a request made while not ready
            // is kept for the next attempt.
            showContainer(pendingAnchor); pendingAnchor = null;
        }
    }

    /**
     * zeige den Imprint an.
     */

    public void showImprint() {
        // Scrolls only when the fragment is visible and both readiness flags are set; otherwise
        // the request is remembered and applyPending retries it.
        if (isVisible() && delayElapsed && pageLoaded) {
            scrollToElement("idImprint"); pendingImprint = false;
        }
        else {
            pendingImprint = true;
        }
    }
    
    /**
     * WebViewScrollTo() soll vom Javascript aus aufgerufen werden, um die Webview zu scrollen
     * @param x Ziel-x-Koordinate
     * @param y Ziel-y-Koordinate
     */
    
    @JavascriptInterface public void WebViewScrollTo(int x, int y) {
        // The page reports coordinates that are scaled by the WebView scale percentage, e.g. y=500
        // at scale 150 gives 750.
        float scale = AndroidApp.getWebViewScale(); x = (int)(x*scale*0.01f); y = (int)(y*scale*0.01f); 
        // JavaScript interface calls arrive off the UI thread, so the scroll is posted to the UI
        // thread.
        getActivity().runOnUiThread(new AboutAppScrollTask(this,x,y));
    }
    
    // Returns no view when there is no container, and resets both readiness flags because a fresh
    // page load starts here.
    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (null==container) return null;
        String url = getString(R.string.str_html_AboutApp_Content);
        View view = inflater.inflate(R.layout.fragment_about_app,container,false);
        activity = (MainMenu_Activity)getActivity();
        delayElapsed = pageLoaded = false;
        webView = view.findViewById(R.id.fragment_AboutApp_WebView);
        webView.getSettings().setJavaScriptEnabled(true);
        // The page calls back through the name "android", which scrollToElement relies on.
        webView.addJavascriptInterface(this,"android");
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setWebViewClient(new AboutAppWebClient(this));
        webView.loadUrl(AndroidApp.assetUrl(url));
        // On small screens the two side paper frames are hidden.
        if (Configuration.SCREENLAYOUT_SIZE_SMALL==(getActivity().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)) {
            view.findViewById(R.id.fragment_AboutApp_PaperFrame_1).setVisibility(View.GONE);
            view.findViewById(R.id.fragment_AboutApp_PaperFrame_3).setVisibility(View.GONE);
        }
        return view;
    }
    
    /**
     * zeige den übergebenen Container an.
     * @param container id des Ziel-Containers, der angezeigt werden soll
     */

    public void showContainer(String container) {
        // Requests made before the page is ready overwrite any earlier pending anchor, so only the
        // latest one survives.
        if (!(delayElapsed && pageLoaded && isVisible())) { // noch nicht bereit oder verdeckt?
            pendingAnchor = container;
        }
        else if(null!=container) {
            // The imprint id is scrolled to instead of being shown as a container.
            if (container.contentEquals("idImprint")) {
                showImprint();
            }
            else {
                String code = "javascript:container_show('"+container+"')";
                webView.loadUrl(code);
            }
        }
    }

    // Each time the fragment is shown, the page is reset to the top and any open container is
    // closed.
    @Override public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (null != webView) {
                webView.scrollTo(0,0);
                webView.loadUrl("javascript:container_reset()");
            }
            // Once the delay has elapsed, pending actions run immediately; otherwise a single
            // delayed ready task is posted, and readyHandler prevents posting it twice.
            if (delayElapsed) {
                applyPending();
            }
            else if (null==readyHandler) {
                readyHandler = new Handler();
                readyHandler.postDelayed(new AboutAppReadyTask(this),300);
            }
        }
    }

    /**
     * scrolle die Webview bis zum Element mit id. Wenn id null ist, scrolle
     * an den Anfang.
     * @param id der Elementname
     */

    public void scrollToElement(String id) {
        // A null id scrolls to the top. Otherwise the page computes the element's top and calls
        // back into WebViewScrollTo.
        if (null==id) {
            WebViewScrollTo(0,0);
        }
        else {
            String code = "javascript:android.WebViewScrollTo(0,Math.floor(get_element_top('"+id+"').y))";
            webView.loadUrl(code);
        }
    }

    // Pending ready tasks are removed so that none runs after the view is gone, and the flags are
    // reset for the next view.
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
        // The delay must run again after a configuration change while the fragment is not visible.
        if (!isVisible()) delayElapsed = false;
    }
}

// end class AboutAppFragment
// end file
