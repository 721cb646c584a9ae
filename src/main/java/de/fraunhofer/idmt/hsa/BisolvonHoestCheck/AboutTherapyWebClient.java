package de.fraunhofer.idmt.hsa.BisolvonHoestCheck;

import android.graphics.Bitmap;
import android.webkit.WebView;

/**
 * Unterklasse von AppWebViewClient, um die Webview fuer dieses Fragment zu integrieren.
 * Leitet die Links an das Fragment und die Activity weiter.
 */

public class AboutTherapyWebClient extends AppWebViewClient {
    /**
     * Routes therapy page links to the fragment, or to the activity when they carry an anchor.
     */
    final AboutTherapyFragment fragment;

    /**
     * Konstruktor
     * @param fragment das Fragment
     */

    protected AboutTherapyWebClient(AboutTherapyFragment fragment) {
        super();
        this.fragment = fragment;
    }

    /**
     * Überschriebener Handler, zeigt den Ziel-Container an
     * @param s id des Ziel-Containers
     */

    @Override public void onMoveLink(String s) {
        fragment.showContainer(s);
    }

    /**
     * Überschriebener Handler für einen Link mit Anker, wird an die Activity weitergereicht
     * @param link der Link
     * @param anchor der Anker
     */

    @Override public void onLinkWithAnchor(String link, String anchor) {
        // activity is assigned only during view creation.
        fragment.activity.showLink(link,anchor);
    }

    /**
     * Überschriebener Handler, zeigt den Ziel-Container an
     * @param s id des Ziel-Containers
     */

    @Override public void onJumpLink(String s) {
        fragment.showContainer(s);
    }

    /**
     * übergeschriebener Handler für onPageFinished(), um die neue geladene Seite zu melden
     * @param view die Webview
     * @param url die Adresse
     */

    @Override public void onPageFinished(WebView view,String url) {
        super.onPageFinished(view,url);
        // Setting pageLoaded lets a pending container be shown.
        fragment.pageLoaded = true; fragment.applyPending();
    }

    /**
     * Überschriebener Handler für onPageStarted(), um anzuzeigen dass als nächstes eine neue Seite geladen wird.
     * @param view die Webview
     * @param url die Adresse
     * @param favicon das Favicon
     */

    @Override public void onPageStarted(WebView view, String url,Bitmap favicon) {
        // Cleared before delegating, so requests made while loading are deferred.
        fragment.pageLoaded = false;
        super.onPageStarted(view, url, favicon);
    }
}

// end class AboutTherapyWebClient
// end file
