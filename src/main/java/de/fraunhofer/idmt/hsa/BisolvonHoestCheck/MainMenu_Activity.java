/*
 * Hosts four tab fragments in one container and shows one at a time through selectTab. The first
 * tab comes from the TaskID extra; later ones come from the tab bar, links and the result screen.
 * openResult starts CoughClassifierResult_Activity with request code 1, and onActivityResult maps
 * its TaskID back to a tab, the imprint, a link or finishing. stopRequested marks pauses this
 * activity causes itself; any other pause sets AndroidApp's appLeft, which makes the next resume
 * finish the activity. Every pause also shuts down recording, classification and playback.
 */
package de.fraunhofer.idmt.hsa.BisolvonHoestCheck;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class MainMenu_Activity extends Activity {

    /**
     * True from a self-caused finish or launch until the next pause or resume.
     */
    protected boolean stopRequested = false;

    protected Button coughClassifierButton = null;
    protected Button aboutCoughButton = null;
    protected Button aboutTherapyButton = null;
    protected Button aboutAppButton = null;

    protected FragmentManager fragmentManager = null;

    protected CoughClassifierFragment coughClassifierFragment = null;
    protected AboutCoughFragment aboutCoughFragment = null;
    protected AboutTherapyFragment aboutTherapyFragment = null;
    protected AboutAppFragment aboutAppFragment = null;

    /**
     * Starts at 0, so a missing or unknown TaskID shows the cough classifier tab.
     */
    protected int currentTab = 0;

    public MainMenu_Activity(){}

    public void OnButtonClickedLogo(View view){
        finishActivity();
    }

    public void OnButtonClickedBack(View view){
        finishActivity();
    }

    public void OnButtonClickedImpressum(View view){
        showImpressum();
    }

    public void OnTabBarButtonClicked(View view){
        if (view == coughClassifierButton) {
            selectTab(0);
        }
        else if (view == aboutCoughButton) {
            selectTab(1);
        }
        else if (view == aboutTherapyButton) {
            selectTab(2);
        }
        else if (view == aboutAppButton) {
            selectTab(3);
        }
    }

    /**
     * Forwards clicks to the classifier fragment, and only once onCreate has created it.
     */
    public void OnButtonClicked(View view){
        if (null != coughClassifierFragment){
            coughClassifierFragment.OnButtonClicked(view);
        }
    }

    /**
     * Request code 1 is the one onActivityResult handles. markFinishing keeps the pause caused by
     * the launch from setting appLeft, though onPause still shuts down the services.
     */
    public void openResult(String htmlResultFile){
        if (null == htmlResultFile){
            return;
        }

        Intent intent = new Intent(this, CoughClassifierResult_Activity.class);
        intent.putExtra("HtmlFile", htmlResultFile);
        startActivityForResult(intent, 1);

        markFinishing();
    }

    /**
     * linkId must not be null. The hash picks a container inside the chosen tab, except for
     * CoughClassifier, where it is ignored; an unknown linkId changes nothing.
     */
    public void showLink(String linkId, String hashSuffix){
        if (linkId.equalsIgnoreCase("CoughClassifier")){
            selectTab(0);
        }
        else if (linkId.equalsIgnoreCase("AboutCough")){
            selectTab(1);
            aboutCoughFragment.showContainer(hashSuffix);
        }
        else if (linkId.equalsIgnoreCase("AboutTherapy")){
            selectTab(2);
            aboutTherapyFragment.showContainer(hashSuffix);
        }
        else if (linkId.equalsIgnoreCase("AboutApp")){
            selectTab(3);
            aboutAppFragment.showContainer(hashSuffix);
        }
    }

    /**
     * All buttons are enabled and all fragments hidden first. Then only the chosen tab's
     * button is disabled and that fragment shown. Indices outside 0..3 leave currentTab
     * unchanged.
     */
    public void selectTab(int index) {

        coughClassifierButton.setEnabled(true);
        aboutCoughButton.setEnabled(true);
        aboutTherapyButton.setEnabled(true);
        aboutAppButton.setEnabled(true);

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.hide(coughClassifierFragment);
        fragmentTransaction.hide(aboutCoughFragment);
        fragmentTransaction.hide(aboutTherapyFragment);
        fragmentTransaction.hide(aboutAppFragment);
        switch (index) {

            case 0:
                currentTab = index;
                coughClassifierButton.setEnabled(false);
                fragmentTransaction.show(coughClassifierFragment);
                break;

            case 1:
                currentTab = index;
                aboutCoughButton.setEnabled(false);
                fragmentTransaction.show(aboutCoughFragment);
                break;

            case 2:
                currentTab = index;
                aboutTherapyButton.setEnabled(false);
                fragmentTransaction.show(aboutTherapyFragment);
                break;

            case 3:
                currentTab = index;
                aboutAppButton.setEnabled(false);
                fragmentTransaction.show(aboutAppFragment);
                break;

            default:
                break;
        }

        fragmentTransaction.commit();
    }

    public void finishActivity(){
        finish();
        markFinishing();
    }

    public void showImpressum(){
        selectTab(3);
        aboutAppFragment.showImprint();
    }

    /**
     * Case order does not matter. -1 (no extra) or any value outside 0..5 reselects currentTab; 6
     * is handled by onActivityResult before this is called.
     */
    protected void handleTaskId(int taskId){

        switch(taskId) {

            default:
                selectTab(currentTab);
                break;

            case 0: // Go to cough classifier tab
                selectTab(0);
                break;

            case 1: // Go to about cough tab
                selectTab(1);
                break;

            case 2: // Go to about therapy tab
                selectTab(2);
                break;

            case 3: // Go to about app tab
                selectTab(3);
                break;

            case 4: // Open imprint
                showImpressum();
                break;

            case 5: // Leave section
                finishActivity();
                break;
        }
    }

    /**
     * The intent is read only on RESULT_OK, where the result screen always supplies one. Any other
     * result code, including back, reselects the current tab.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        switch(requestCode) {

            case(1): {

                if (resultCode == RESULT_OK) {

                    // A missing TaskID gives -1, which handleTaskId turns into the current tab.
                    int taskId = intent.getIntExtra("TaskID", -1);

                    if (6 == taskId){
                        showLink(intent.getStringExtra("LinkID"), intent.getStringExtra("HashID"));
                    }else{
                        handleTaskId(taskId);
                    }
                }
                else {
                    selectTab(currentTab);
                }
            }
            break;

            default: {
                selectTab(currentTab);
            }
            break;
        }
    }

    protected void markFinishing(){
        stopRequested = true;
    }

    public void onBackPressed() {
        super.onBackPressed();
        markFinishing();
    }

    /**
     * A pause not preceded by markFinishing counts as leaving the app.
     */
    protected void onPauseStop(){
        if (! stopRequested){
            AndroidApp.setAppLeft();
        }
        stopRequested = false;
    }

    /**
     * The flag is cleared here so only one screen reacts to it, and this activity then finishes.
     */
    protected void onResumeCheck() {
        stopRequested = false;
        if (AndroidApp.isAppLeft()) {
            AndroidApp.clearAppLeft();
            finishOnResume();
        }
    }

    protected void finishOnResume() {
        finishActivity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The four fragments are made anew below, so saved ones must not come back beside them.
        super.onCreate(null);

        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main_menu);

        fragmentManager = getFragmentManager();

        coughClassifierButton = findViewById(R.id.activity_MainMenu_TabBarButton_CoughClassifier);
        aboutCoughButton = findViewById(R.id.activity_MainMenu_TabBarButton_AboutCough);
        aboutTherapyButton = findViewById(R.id.activity_MainMenu_TabBarButton_AboutTherapy);
        aboutAppButton = findViewById(R.id.activity_MainMenu_TabBarButton_AboutApp);

        coughClassifierFragment = new CoughClassifierFragment();
        aboutCoughFragment = new AboutCoughFragment();
        aboutTherapyFragment = new AboutTherapyFragment();
        aboutAppFragment = new AboutAppFragment();

        fragmentManager.beginTransaction()
                .add(R.id.activity_MainMenu_TabContent, coughClassifierFragment)
                .add(R.id.activity_MainMenu_TabContent, aboutCoughFragment)
                .add(R.id.activity_MainMenu_TabContent, aboutTherapyFragment)
                .add(R.id.activity_MainMenu_TabContent, aboutAppFragment)
                .hide(coughClassifierFragment)
                .hide(aboutCoughFragment)
                .hide(aboutTherapyFragment)
                .hide(aboutAppFragment)
                .commit();
        // Run at once: batched with the first selectTab, the shown tab would never hear that it is
        // shown (onHiddenChanged).
        fragmentManager.executePendingTransactions();

        coughClassifierFragment.mainMenu = this;

        Intent intent = getIntent();
        // StartMenu_Activity sends -1 to 4 here; 5 would finish the activity at once.
        int taskId = intent.getIntExtra("TaskID", -1);
        handleTaskId(taskId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        onResumeCheck();
    }

    @Override
    protected void onPause() {
        super.onPause();
        onPauseStop();
        // Runs on every pause, including the one caused by openResult.
        AndroidApp.getInstance().shutdownServices();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
