package de.fraunhofer.idmt.hsa.BisolvonHoestCheck;

/**
 * verzögerter task, der die Webview als bereit markiert und ausstehende Aktionen
 * (auch den Imprint) ausführt.
 */

class AboutAppReadyTask implements Runnable {

    /**
     * Marks the fragment as ready after the delay, runs the pending action, and then clears the
     * handler so the task can be posted again.
     */
    final AboutAppFragment fragment;

    /**
     * konstruktor
     * @param fragment das fragment
     */

    AboutAppReadyTask(AboutAppFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * run() soll das Update vornehmen
     */

    @Override public void run() {
        // The flag is set before applyPending, because applyPending checks delayElapsed.
        fragment.delayElapsed = true; fragment.applyPending(); fragment.readyHandler = null;
    }
}
