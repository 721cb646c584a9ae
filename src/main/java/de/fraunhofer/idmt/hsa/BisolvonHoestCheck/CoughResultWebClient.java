package de.fraunhofer.idmt.hsa.BisolvonHoestCheck;

/**
 * Unterklasse von AppWebViewClient, um die Webview fuer dieses Fragment zu integrieren.
 * Leitet die Links an das Fragment und die Activity weiter.
 */

public class CoughResultWebClient extends AppWebViewClient {
    /**
     * Routes result page links to the fragment, or to the activity when they carry an anchor.
     */
    final CoughResultFragment fragment;

    /**
     * Konstruktor
     * @param fragment das Fragment
     */

    protected CoughResultWebClient(CoughResultFragment fragment) {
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
        // activity is set only when the view is created.
        fragment.activity.finishWithLink(link,anchor);
    }

    /**
     * Überschriebener Handler, zeigt den Ziel-Container an
     * @param s id des Ziel-Containers
     */

    @Override public void onJumpLink(String s) {
        fragment.showContainer(s);
    }
}

// end class CoughResultWebClient
// end file
