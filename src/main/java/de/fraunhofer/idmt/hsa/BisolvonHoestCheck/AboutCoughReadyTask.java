package de.fraunhofer.idmt.hsa.BisolvonHoestCheck;

/**
 * verzögerter task, der die Webview als bereit markiert und ausstehende Aktionen ausführt.
 */

class AboutCoughReadyTask implements Runnable {

    /**
     * Marks the cough fragment as ready after the delay and flushes the pending anchor.
     */
    final AboutCoughFragment fragment;

    /**
     * konstruktor
     * @param fragment das fragment
     */

    AboutCoughReadyTask(AboutCoughFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * run() soll das Update vornehmen
     */

    @Override public void run() {
        // delayElapsed is set before applyPending, which requires it.
        fragment.delayElapsed = true; fragment.applyPending(); fragment.readyHandler = null;
    }
}
