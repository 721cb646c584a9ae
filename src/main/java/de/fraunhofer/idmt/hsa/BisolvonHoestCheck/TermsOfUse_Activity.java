package de.fraunhofer.idmt.hsa.BisolvonHoestCheck;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Hosts the terms page. Accepting stores hasAcceptedTerms in the preferences named after
 * app_name, so later starts go straight to the start menu.
 */
public class TermsOfUse_Activity extends Activity {

    public TermsOfUse_Activity(){}

    public void OnButtonClickedAccept(View view){
        getSharedPreferences(getString(R.string.app_name), MODE_PRIVATE)
                .edit()
                .putBoolean("hasAcceptedTerms", true)
                .apply();

        startActivity(new Intent(this, StartMenu_Activity.class));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_terms_of_use);

        getFragmentManager().beginTransaction()
                .replace(R.id.activity_TermsOfUse_Content, new TermsOfUseFragment())
                .commit();
    }

    @Override
    protected void onPause() {
        super.onPause();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
