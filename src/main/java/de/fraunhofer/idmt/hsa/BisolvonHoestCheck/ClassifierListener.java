package de.fraunhofer.idmt.hsa.BisolvonHoestCheck;

/**
 * callback-schnittstelle zur Klassifizierung.
 *
 */

public interface ClassifierListener {

    /**
     * Classification callbacks; onResult receives the result code.
     */
    void onClassificationStarted();

    void onClassificationCancelled();

    void onResult(int result);
}

//end class ClassifierListener
//end file
