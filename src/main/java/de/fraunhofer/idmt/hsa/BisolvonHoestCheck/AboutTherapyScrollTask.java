package de.fraunhofer.idmt.hsa.BisolvonHoestCheck;

/**
 * task, um das Scrollen der WebView von anderen Threads aus vornehmen zu lassen.
 * wird über runOnUiThread() ausgeführt
 */

class AboutTherapyScrollTask implements Runnable {

    /**
     * Holds coordinates that were scaled before posting, for a scroll on the UI thread.
     */
    final AboutTherapyFragment fragment;
    final int x,y;

    /**
     * konstruktor
     * @param fragment das fragment
     * @param x die x-koord
     * @param y die y-koord
     */

    AboutTherapyScrollTask(AboutTherapyFragment fragment, int x, int y) {
        this.fragment = fragment; this.x = x; this.y = y;
    }

    /**
     * run() soll die WebView scrollen
     */

    @Override public void run() {
        // webView is null after onDestroyView(): a scroll that runs late has no page left to move.
        if (null != fragment.webView) fragment.webView.scrollTo(x,y);
    }
}
