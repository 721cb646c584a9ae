package a.a.a.a;

import android.app.Activity;

/**
 * Stand-in for the support library's fragment-hosting activity (shortened name): hands on to the
 * framework's own Activity and FragmentManager.
 */
public class u extends Activity {

    /** The fragment manager of this activity. */
    public ab f() {
        return new ab(getFragmentManager());
    }
}
