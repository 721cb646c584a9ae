/*
 * Shows one HTML result page, named by the HtmlFile extra, in a CoughResultFragment, and always
 * ends by returning a result to its caller. TaskID 0 to 5 stands for a tab, the imprint or
 * leaving; TaskID 6 carries LinkID and HashID; back gives RESULT_CANCELED. finishing marks pauses
 * the activity causes itself, and any other pause sets AndroidApp's appLeft. A resume that finds
 * appLeft set returns TaskID 5, so the caller leaves too.
 */
package de.fraunhofer.idmt.hsa.BisolvonHoestCheck;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public class CoughClassifierResult_Activity extends Activity {

    protected boolean finishing = false;
    protected FragmentManager fragmentManager = null;
    protected CoughResultFragment htmlFragment = null;

    public CoughClassifierResult_Activity() {}

    public void OnButtonClickedLogo(View view) {
        finishWithTab(5);
    }

    public void OnButtonClickedImpressum(View view) {
        finishWithTab(4);
    }

    public void OnTabBarButtonClicked(View view) {
        switch (view.getId()) {
            case R.id.activity_CoughClassifierResult_TabBarButton_CoughClassifier:
                finishWithTab(0);
                break;
            case R.id.activity_CoughClassifierResult_TabBarButton_AboutCough:
                finishWithTab(1);
                break;
            case R.id.activity_CoughClassifierResult_TabBarButton_AboutTherapy:
                finishWithTab(2);
                break;
            case R.id.activity_CoughClassifierResult_TabBarButton_AboutApp:
                finishWithTab(3);
                break;
            default:
                break;
        }
    }

    public void OnButtonClickedBack(View view) {
        finishCancelled();
    }

    protected void markFinishing(){
        finishing = true;
    }

    /**
     * setResult must come before finish for the result to be delivered. Marking finishing keeps
     * the following onPause from counting as leaving the app.
     */
    public void finishWithTab(int taskId) {
        Intent intent = new Intent();
        intent.putExtra("TaskID", taskId);
        setResult(RESULT_OK, intent);
        finish();
        markFinishing();
    }

    /**
     * TaskID 6 tells MainMenu_Activity to call showLink with the link and hash instead of choosing
     * a tab.
     */
    public void finishWithLink(String linkId, String hashSuffix) {
        Intent intent = new Intent();
        intent.putExtra("TaskID", 6);
        intent.putExtra("LinkID", linkId);
        intent.putExtra("HashID", hashSuffix);
        setResult(RESULT_OK, intent);
        finish();
        markFinishing();
    }

    public void finishCancelled() {
        setResult(RESULT_CANCELED, new Intent());
        finish();
        markFinishing();
    }

    @Override
    public void onBackPressed() {
        // The default back finish returns RESULT_CANCELED, which the caller handles like
        // finishCancelled.
        super.onBackPressed();
        markFinishing();
    }

    protected void onPauseStop(){
        if (! finishing){
            AndroidApp.setAppLeft();
        }
        // Reset on every pause so the next pause is judged afresh.
        finishing = false;
    }

    protected void onResumeCheck(){
        finishing = false;
        if (AndroidApp.isAppLeft()){
            AndroidApp.clearAppLeft();
            // The flag is cleared here so only this screen reacts to it; TaskID 5 then makes
            // MainMenu_Activity finish as well.
            returnToMainMenu();
        }
    }

    protected void returnToMainMenu(){
        finishWithTab(5);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_cough_classifier_result);

        fragmentManager = getFragmentManager();

        htmlFragment = new CoughResultFragment();
        fragmentManager.beginTransaction()
                .replace(R.id.activity_CoughClassifierResult_TabContent, htmlFragment)
                .commit();

        String fileName = null;

        Bundle extras = getIntent().getExtras();
        if (null != extras){
            fileName = extras.getString("HtmlFile");
        }

        // Without the extra, the fragment is given no URL.
        if (null != fileName){
            htmlFragment.loadUrl(fileName);
        }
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
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
