/*
 * Landing screen: each button starts MainMenu_Activity with a TaskID naming the tab or imprint to
 * show. A WebView footer shows an HTML page from the app assets, and on small screens two paper
 * frame views are hidden.
 */
package de.fraunhofer.idmt.hsa.BisolvonHoestCheck;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

public class StartMenu_Activity extends Activity {

    public StartMenu_Activity(){}

    protected void openSection(int section){
        Intent intent = new Intent(this, MainMenu_Activity.class);
        intent.putExtra("TaskID", section);
        startActivity(intent);
        // Clears a stale appLeft flag so that MainMenu_Activity's first onResume does not finish
        // it at once.
        AndroidApp.clearAppLeft();
    }

    public void OnButtonClicked(View view){
        switch (view.getId()) {
            // Unknown ids send -1, which MainMenu_Activity resolves to its current tab, 0 at
            // start.
            default:
                openSection(-1);
                break;

            case R.id.activity_StartMenu_Button_CoughClassifier:
                openSection(0);
                break;

            case R.id.activity_StartMenu_Button_AboutCough:
                openSection(1);
                break;

            case R.id.activity_StartMenu_Button_AboutTherapy:
                openSection(2);
                break;

            // This button opens the about app tab (3), while OnButtonClickedImpressum opens the
            // imprint (4).
            case R.id.activity_StartMenu_Button_Impressum:
                openSection(3);
                break;
        }
    }

    public void OnButtonClickedImpressum(View view){
        openSection(4);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        String indexFileName = getString(R.string.str_html_StartMenu_Footer);

        // Must run before setContentView, or Android throws.
        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_start_menu);

        WebView webView = findViewById(R.id.activity_StartMenu_WebView_Footer);

        {
            webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
            webView.setWebViewClient(new AppWebViewClient());
            webView.loadUrl(AndroidApp.assetUrl(indexFileName));
        }


        { // hide the paper frames on small screens

            Configuration config = getResources().getConfiguration();

            // Masks screenLayout down to its size bits and compares them with the small size
            // class.
            boolean isSmall = (Configuration.SCREENLAYOUT_SIZE_SMALL == (config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK));

            if (isSmall) {
                findViewById(R.id.activity_StartMenu_PaperFrame_1).setVisibility(View.GONE);
                findViewById(R.id.activity_StartMenu_PaperFrame_3).setVisibility(View.GONE);
            }
        }


    }

    @Override
    protected void onPause() {
        super.onPause();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
