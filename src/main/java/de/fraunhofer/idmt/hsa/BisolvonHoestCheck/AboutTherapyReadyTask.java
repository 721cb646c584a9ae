package de.fraunhofer.idmt.hsa.BisolvonHoestCheck;

/**
 * verzögerter task, der die Webview als bereit markiert und ausstehende Aktionen ausführt.
 */

class AboutTherapyReadyTask implements Runnable {

    /**
     * Marks the therapy fragment as ready after the delay and flushes the pending anchor.
     */
    final AboutTherapyFragment fragment;

    /**
     * konstruktor
     * @param fragment das fragment
     */

    AboutTherapyReadyTask(AboutTherapyFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * run() soll das Update vornehmen
     */

    @Override public void run() {
        // The flag comes first because applyPending checks it.
        fragment.delayElapsed = true; fragment.applyPending(); fragment.readyHandler = null;
    }
}
