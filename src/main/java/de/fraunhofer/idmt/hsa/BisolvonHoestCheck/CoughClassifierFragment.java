package de.fraunhofer.idmt.hsa.BisolvonHoestCheck;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Fragment that displays a cough detector GUI.
 */
@SuppressLint("SetJavaScriptEnabled")
public class CoughClassifierFragment extends Fragment implements RecordingListener, ClassifierListener {
	
	protected AudioRecorder recorder = null;
	protected ClassifierThread classifier = null;
	public MainMenu_Activity mainMenu = null;
	private final int index = 1;
	
	protected ScrollView   scrollView  = null;
	
	// References to elements within our supplied GUI components.
	protected ProgressBar  progressBar = null;
	protected Button       startButton = null;
	protected TextView     statusLabel = null;
	
	// States that the GUI may turn into.
	protected ClassifierState state = ClassifierState.kIdle;

	/**
	 * Restores the GUI to its default (start) state.
	 */
	
	void resetToIdle() {
		state = ClassifierState.kIdle;
		
		setStatusText(getString(R.string.str_CoughClassifier_StatusLabel_Ready));
		setStartButton(getString(R.string.str_CoughClassifier_Button_Start), true);
		setProgressVisible(false);
	}
	
	void resetAfterFailure() {
		state = ClassifierState.kIdle;
		
		setStatusText(getString(R.string.str_CoughClassifier_StatusLabel_ReadyAfterFailure));
		setStartButton(getString(R.string.str_CoughClassifier_Button_Start), true);
		setProgressVisible(false);
	}
	
	/**
	 * Triggers the recording process, i.e. starts the audio recorder.
	 */
	
	void startRecording() {
		// Clicks are only honoured from kIdle, so a second tap while a recording is starting
		// cannot start another one.
		if(ClassifierState.kIdle != state)  return;  // invalid action

		if(null == recorder)  return;  // panic
		
		// When permission is missing, the request is fired and the GUI falls back to the failure
		// label; the user has to tap Start again once permission is granted.
		if(!ensureRecordPermission(Manifest.permission.RECORD_AUDIO)) {
			
			onRecordingFailed();
			
			return;
		}
		
		// The state stays in kProcessing_Transition until the recorder reports back through
		// onRecordingStarted, which moves it to kProcessing_Recorder.
		state = ClassifierState.kProcessing_Transition;
		setStatusText(getString(R.string.str_CoughClassifier_StatusLabel_StartingRecording));
		setProgressVisible(true);
		
		recorder.startDetection();
	}
	

	/**
	 * Stops the recording process, i.e. stops the audio recorder.
	 */
	
	void stopRecording()
	{
		// Stopping is only allowed once onRecordingStarted has put the state into
		// kProcessing_Recorder.
		if(ClassifierState.kProcessing_Recorder != state)  return;  // invalid action
		
		if(null == recorder)  return;  // panic
		
		state = ClassifierState.kProcessing_Transition;
		setStatusText(getString(R.string.str_CoughClassifier_StatusLabel_StoppingRecording));
		
		recorder.stopRecording();
	}
	
	/**
	 * Triggers the classifying process.
	 */
	
	void startProcessing()
	{
		// This is only reached from onRecordingFinished, which has just set kProcessing_Transition;
		// any other state means the recorder did not finish normally.
		if(ClassifierState.kProcessing_Transition != state)  return;
		
		if(null == classifier)  return;  // panic
		
		state = ClassifierState.kProcessing_Transition;
		setStatusText(getString(R.string.str_CoughClassifier_StatusLabel_StartingProcessing));
		
		classifier.startClassification();
	}
	
	/**
	 * GUI action callback for 'this.startButton'.
	 * Dependent on the current state, this either
	 * starts or stops the recording.
	 * 
	 * @param myView View that has been clicked.
	 */
	
	public void OnButtonClicked(View myView)
	{	
		// Transition and classifier states fall through to the default, so button taps are ignored
		// while work is in flight.
		switch(state) {
		case kIdle:
			startRecording();
			break;
			
		case kProcessing_Recorder:
			stopRecording();
			break;
			
		default:
			break;
		}
	}
	
	/**
	 * Set up default GUI element states 
	 * 
	 * @param inflater           {@link LayoutInflater} instance for this fragment.
	 * @param container          {@link ViewGroup} containing our actual GUI.
	 * @param savedInstanceState {@link Bundle} is unused by this method
	 * 
	 * @return {@link View} in which we draw our GUI components.
	 */
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	    View view = inflater.inflate(R.layout.fragment_cough_classifier, container, false);

	    scrollView = view.findViewById(R.id.fragment_CoughClassifier_ScrollView);
	    scrollView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
	    
	    // Set up "Overview" to cough classification.
	    String headerContent = getString(R.string.str_html_CoughClassifier_Header);

        WebView htmlHeader = view.findViewById(R.id.fragment_CoughClassifier_WebViewHeader);
        htmlHeader.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        htmlHeader.setWebViewClient(new AppWebViewClient());
        htmlHeader.loadUrl(AndroidApp.assetUrl(headerContent));
	    
        // Set up "Notification" to cough classification.
        String footerContent = getString(R.string.str_html_CoughClassifier_Footer);

        WebView htmlFooter = view.findViewById(R.id.fragment_CoughClassifier_WebViewFooter);
        htmlFooter.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        htmlFooter.setWebViewClient(new AppWebViewClient());
        htmlFooter.loadUrl(AndroidApp.assetUrl(footerContent));

        // Set up our GUI.
        progressBar = view.findViewById(R.id.fragment_CoughClassifier_ActivityIndicator);
	    statusLabel = view.findViewById(R.id.fragment_CoughClassifier_StatusLabel);
	    startButton = view.findViewById(R.id.fragment_CoughClassifier_Button);
	    
	    // The status text is scaled by the same factor as the web views so that both keep the same
	    // relative size.
	    statusLabel.setTextSize(statusLabel.getTextSize() * AndroidApp.getNormalizedWebViewScale());
	    
	    // This must run after the widget lookups above, since the setters silently skip null
	    // widgets.
	    resetToIdle();  // set default button states
	    
	    // On small screens the two outer paper frames are hidden to leave room for the content.
	    int screen = getActivity().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
	    
	    if( Configuration.SCREENLAYOUT_SIZE_SMALL == screen ) {
	    	
	        view.findViewById(R.id.fragment_CoughClassifier_PaperFrame_1).setVisibility(View.GONE);
	        view.findViewById(R.id.fragment_CoughClassifier_PaperFrame_3).setVisibility(View.GONE);
	    }
	    
	    return view;
	}
	
	
	@Override
	public void onRecordingStarted() {
		
		// Recorder callback for "recording has begun"; from here on the button shows Finish and a
		// tap stops recording.
		state = ClassifierState.kProcessing_Recorder;
		
		setStatusText(getString(R.string.str_CoughClassifier_StatusLabel_Recording));
	    setStartButton(getString(R.string.str_CoughClassifier_Button_Finish), true);
	}
	
	@Override
	public void onResult(int result) {
		
	    // showResult resets the GUI itself: to ready on a result, to the failure label otherwise.
	    showResult(result);
	}
	
	void setStatusText(String text) {
		if(null != statusLabel)
			statusLabel.setText(text);
	}
	
	void setStartButton(String text, boolean enable) {
		if(null != startButton) {
			startButton.setText(text);
			startButton.setEnabled(enable);
		}
	}
	
	/**
	 * Scrolls the scroll view back to its upper position when 'false' is passed.
	 */
	@Override
		public void onHiddenChanged(boolean hidden) {
		        super.onHiddenChanged(hidden);
		        if (!hidden && scrollView != null) {
		                scrollView.scrollTo(0, 0);
		        }
		}
	
	@Override
	public void onRecordingFinished() {
		
		// The button is blanked and disabled here so it cannot be tapped between the end of
		// recording and the start of classification.
		state = ClassifierState.kProcessing_Transition;

		setStatusText(getString(R.string.str_CoughClassifier_StatusLabel_FinishedRecording));
		
		setStartButton("", false);
		startProcessing();
	}
	
	void showResult(int result)
	{
		String htmlResultFile = "";

		//
		// Set up some result message, and reset progress indi's, buttons & co.
		//
		
		switch(result) {
		// Results 0, 1 and 2 choose the dry, productive and unknown result texts; any other value is
		// treated as a failure and nothing is displayed.
		case 0:
			// The status label is cleared before the result is handed to the main menu.
			setStatusText(htmlResultFile);
			htmlResultFile = getString(R.string.str_html_Result_CoughDry);
			break;
			
		case 1:
			setStatusText(htmlResultFile);
			htmlResultFile = getString(R.string.str_html_Result_CoughProductive);
			break;
			
		case 2:
			setStatusText(htmlResultFile);
			htmlResultFile = getString(R.string.str_html_Result_CoughUnknown);
			break;
			
		default:
			resetAfterFailure();
			return;
		}

		// The main menu has to be assigned before a result arrives, because it is dereferenced
		// here without a null check.
		mainMenu.openResult(htmlResultFile);        
		resetToIdle();
	}
	
	/**
	 * GUI action callback for 'this.progressBar'
	 * 
	 * @param visible Will further show some activity in 'this.progressBar',
	 *                if «true», else will hide 'this.progressBar'.
	 */
	
	void setProgressVisible(boolean visible) {
		if(null != progressBar)
			progressBar.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
	}
	
	/**
	 * Request record permission from system.
	 * 
	 * @param permission Permission to check; the request is always made for «android.permission.RECORD_AUDIO».
	 * 
	 * @return true, if permission already granted, else false.
	 */
	protected boolean ensureRecordPermission(String permission) {

		// The argument is only used for the check; the request itself always asks for RECORD_AUDIO
		// with request code 1.
		if(PackageManager.PERMISSION_GRANTED != AndroidApp.getInstance().getApplicationContext()
								.checkSelfPermission(permission)) {
			getActivity().requestPermissions(
					new String[]{Manifest.permission.RECORD_AUDIO},
					1);

			return false;
		}
		
		return true;
	}
	
	
	@Override
	public void onRecordingCancelled() {
		
		resetToIdle();
		
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		AndroidApp androidApp = AndroidApp.getInstance();
		
		// The recorder and classifier come from the application object, and this fragment
		// registers itself as their listener; the null checks stop it from registering twice.
		if(null == recorder) {
			recorder = androidApp.getAudioRecorder();
			recorder.setListener(this);
		}
		
		if(null == classifier) {
			classifier = androidApp.getClassifierThread();
			classifier.setListener(this);
		}
	}
	
	@Override
	public void onRecordingFailed() {
		resetAfterFailure();
	}
	
	
	@Override
	public void onClassificationStarted() {
		// Classifier callback: while classification runs the button is blanked and disabled.
		state = ClassifierState.kProcessing_Classifier;
		
		setStatusText(getString(R.string.str_CoughClassifier_StatusLabel_Processing));

		setStartButton("", false);
	}
	
	@Override
	public void onClassificationCancelled() {
		resetToIdle();
	}

	@Override
	public void onDestroyView() {
		
	    	// Widget references are dropped together with the view; the setters above check for
	    	// null, so late callbacks do nothing.
	    	scrollView = null;
		progressBar = null;
		statusLabel = null;
		startButton = null;
		
		super.onDestroyView();
	}
	@Override
	public void onDetach() {
		// Listeners are detached so the application-owned recorder and classifier no longer call
		// into this fragment once it is gone.
		if(null != recorder) {
			recorder.setListener(null);
		}
		
		if(null != classifier) {
			classifier.setListener(null);
		}
		
		recorder   = null;
		classifier = null;	
		
		super.onDetach();
	}
}
