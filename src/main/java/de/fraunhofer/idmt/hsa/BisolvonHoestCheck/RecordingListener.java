package de.fraunhofer.idmt.hsa.BisolvonHoestCheck;

/**
 * callback-schnittstelle zur Aufnahme
 *
 */

public interface RecordingListener {

    /**
     * Recording lifecycle callbacks.
     */
    void onStart2();

    void onStop2();

    void onCancel();

    void onPrepare();
}

//end file
