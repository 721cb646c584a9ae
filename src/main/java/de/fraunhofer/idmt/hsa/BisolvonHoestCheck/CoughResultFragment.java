package de.fraunhofer.idmt.hsa.BisolvonHoestCheck;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

/**
 * stellt den Klassifizierungsergebnis-Bildschirm dar
 */

@SuppressLint({"SetJavaScriptEnabled","JavascriptInterface"})
public class CoughResultFragment extends Fragment {
    // Shows the classification result page; unlike the info fragments it does not queue requests
    // until the page is ready.
    protected CoughClassifierResult_Activity activity = null;
    protected WebView webView = null;
    protected String url = null;

    /**
     * WebViewScrollTo() soll vom Javascript aus aufgerufen werden, um die Webview zu scrollen
     * @param x Ziel-x-Koordinate
     * @param y Ziel-y-Koordinate
     */
    
    @JavascriptInterface public void WebViewScrollTo(int x, int y) {
        // Scales page coordinates by the scale percentage, e.g. 300 at scale 200 gives 600, and
        // posts the scroll to the UI thread.
        float scale = AndroidApp.getWebViewScale(); x = (int)(x*scale*0.01f); y = (int)(y*scale*0.01f); 
        getActivity().runOnUiThread(new CoughResultScrollTask(this,x,y));
    }
    
    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The url must be set through loadUrl before the view is created; it goes through assetUrl
        // here.
        if (null==container) return null;
        View view = inflater.inflate(R.layout.fragment_cough_classifier_result,container,false);
        activity = (CoughClassifierResult_Activity)getActivity();
        webView = view.findViewById(R.id.fragment_CoughClassifierResult_WebView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(this,"android");
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setWebViewClient(new CoughResultWebClient(this));
        webView.loadUrl(AndroidApp.assetUrl(url));
        if (Configuration.SCREENLAYOUT_SIZE_SMALL==(getActivity().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)) {
            view.findViewById(R.id.fragment_CoughClassifierResult_PaperFrame_1).setVisibility(View.GONE);
            view.findViewById(R.id.fragment_CoughClassifierResult_PaperFrame_3).setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * lade die adresse
     * @param url die Adresse
     */

    public void loadUrl(String url) {
        // The url is stored even without a view, so a later view creation uses it. It is loaded
        // directly here, without assetUrl.
        this.url = url;
        if (null!=webView && null!=this.url) {
            webView.loadUrl(this.url);
        }
    }

    /**
     * zeige den übergebenen Container an.
     * @param container id des Ziel-Containers, der angezeigt werden soll
     */

    public void showContainer(String container) {
        // Runs at once with no readiness check, and needs an existing webView.
        if(null!=container) {
            String code = "javascript:container_show('"+container+"')";
            webView.loadUrl(code);
        }
    }

    @Override public void onDestroyView() {
        // Cleared on teardown; a scroll task that runs later then does nothing.
        webView = null;
        super.onDestroyView();
    }
}

// end class CoughResultFragment
// end file
