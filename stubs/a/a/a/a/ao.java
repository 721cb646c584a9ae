package a.a.a.a;

import android.app.FragmentTransaction;

/**
 * Stand-in for the support library's fragment transaction (shortened name): hands on to the
 * framework's FragmentTransaction. The framework tells a fragment only of the net change of
 * transactions that run together, so a fragment hidden by one and shown by the next never hears
 * of it; the support library told it of each hide and show, and so does this one.
 */
public class ao {

    final FragmentTransaction transaction;

    ao(FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    /** Adds the fragment to the container. */
    public ao a(int containerId, r fragment) {
        transaction.add(containerId, fragment.host);
        return this;
    }

    /** Replaces the container's fragments by this one. */
    public ao b(int containerId, r fragment) {
        transaction.replace(containerId, fragment.host);
        return this;
    }

    /** Hides the fragment. */
    public ao a(r fragment) {
        transaction.hide(fragment.host);
        transaction.runOnCommit(() -> fragment.hiddenChanged(true));
        return this;
    }

    /** Shows the fragment. */
    public ao b(r fragment) {
        transaction.show(fragment.host);
        transaction.runOnCommit(() -> fragment.hiddenChanged(false));
        return this;
    }

    /** Commits the transaction. */
    public int a() {
        return transaction.commit();
    }
}
