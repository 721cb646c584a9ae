package a.a.a.a;

import android.app.FragmentManager;

/**
 * Stand-in for the support library's fragment manager (shortened name): hands on to the
 * framework's FragmentManager.
 */
public class ab {

    final FragmentManager manager;

    ab(FragmentManager manager) {
        this.manager = manager;
    }

    /** Begins a transaction. */
    public ao a() {
        return new ao(manager.beginTransaction());
    }
}
