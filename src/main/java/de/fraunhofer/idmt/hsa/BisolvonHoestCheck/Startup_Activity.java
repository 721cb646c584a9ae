/*
 * Chooses the first screen. It reads the hasAcceptedTerms flag, false when unset, from private
 * preferences named after the app name. It starts StartMenu_Activity when the flag is true and
 * TermsOfUse_Activity otherwise, and sets no content view of its own.
 */
package de.fraunhofer.idmt.hsa.BisolvonHoestCheck;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

public class Startup_Activity extends Activity {

    public Startup_Activity(){
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);

        SharedPreferences sharedPrefs
                = getSharedPreferences(getString(R.string.app_name), MODE_PRIVATE);

        boolean hasAcceptedTerms
                = sharedPrefs.getBoolean("hasAcceptedTerms", false);

        if (hasAcceptedTerms){
            Intent intent = new Intent(this, StartMenu_Activity.class);
            startActivity(intent);
        }
        else {
            Intent intent = new Intent(this, TermsOfUse_Activity.class);
            startActivity(intent);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
