package de.fraunhofer.idmt.hsa.BisolvonHoestCheck;

import android.graphics.Bitmap;
import android.webkit.WebView;

/**
 * Unterklasse von AppWebViewClient, um die Webview fuer dieses Fragment zu integrieren.
 * Leitet die Links an das Fragment und die Activity weiter.
 */

public class AboutAppWebClient extends AppWebViewClient {
    /**
     * Routes page links into the fragment: internal links open containers and anchored links go to
     * the activity.
     */
    final AboutAppFragment fragment;

    /**
     * Konstruktor
     * @param fragment das Fragment
     */

    protected AboutAppWebClient(AboutAppFragment fragment) {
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
        // activity is set only in the fragment's view creation.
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
        // Marking the page as loaded lets queued requests run once the delay has also elapsed.
        super.onPageFinished(view,url);
        fragment.pageLoaded = true; fragment.applyPending();
    }

    /**
     * Überschriebener Handler für onPageStarted(), um anzuzeigen dass als nächstes eine neue Seite geladen wird.
     * @param view die Webview
     * @param url die Adresse
     * @param favicon das Favicon
     */

    @Override public void onPageStarted(WebView view, String url,Bitmap favicon) {
        // Cleared before delegating, so requests made during a new load are queued instead of run.
        fragment.pageLoaded = false;
        super.onPageStarted(view, url, favicon);
    }
}

// end class AboutAppWebClient
// end file
