/*
 * Callback interface for the four outcomes of an audio recording: started, finished, cancelled or
 * failed.
 */
package de.fraunhofer.idmt.hsa.BisolvonHoestCheck;

/**
 * callback-schnittstelle zur Aufnahme
 *
 */

public interface RecordingListener {

    void onRecordingStarted();

    void onRecordingFinished();

    void onRecordingCancelled();

    void onRecordingFailed();
}

//end file
