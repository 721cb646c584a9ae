package a.a.a.a;

import android.app.Activity;

/**
 * Stand-in for the support library's activity helper (shortened name): hands on to the
 * framework's permission request.
 */
public class a_2 {

    /** Asks the user for the permissions; the answer goes to the activity. */
    public static void a(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
