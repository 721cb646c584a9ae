package de.fraunhofer.idmt.hsa.BisolvonHoestCheck;

/**
 * task, um das Scrollen der WebView von anderen Threads aus vornehmen zu lassen.
 * wird über runOnUiThread() ausgeführt
 */

class AboutCoughScrollTask implements Runnable {

    /**
     * Carries already-scaled coordinates to the UI thread.
     */
    final AboutCoughFragment fragment;
    final int x,y;

    /**
     * konstruktor
     * @param fragment das fragment
     * @param x die x-koord
     * @param y die y-koord
     */

    AboutCoughScrollTask(AboutCoughFragment fragment, int x, int y) {
        this.fragment = fragment; this.x = x; this.y = y;
    }

    /**
     * run() soll die WebView scrollen
     */

    @Override public void run() {
        // This fails if webView was cleared in m() before the task runs.
        fragment.webView.scrollTo(x,y);
    }
}
