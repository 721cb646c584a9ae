package de.fraunhofer.idmt.hsa.BisolvonHoestCheck;

/**
 * The detector may currently be in one of the following states.
 * Depending on the state, the GUI will update accordingly.
 */

public enum ClassifierState {
	
	/// This also is the default.
	
	kIdle,  // nothing happens
	
	/// States while recording or classifying is in progress.
	
	kProcessing_Recorder,
	/**
	 * Set while the recorder is starting or stopping, and between the end of recording and the
	 * start of classification; button taps are ignored.
	 */
	kProcessing_Transition,
	kProcessing_Classifier
}
