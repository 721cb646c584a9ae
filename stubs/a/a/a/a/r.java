package a.a.a.a;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the support library's fragment (shortened name). The app's fragments use names
 * such as onStart() and onStop() for callbacks of their own, so this class is not a framework
 * Fragment itself: it owns one and the framework's lifecycle calls are handed on to it.
 */
public class r {

    /** The framework fragment that the transactions add, hide and show. */
    public static class Host extends Fragment {

        r owner;

        public Host() {}

        @Override
        public void onAttach(Context context) {
            super.onAttach(context);
            // A Host that the framework restores has lost its fragment: it shows nothing, and the
            // activity puts its own fragment in.
            if (null == owner) owner = new r();
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return owner.a(inflater, container, savedInstanceState);
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            owner.c(savedInstanceState);
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            owner.m();
        }

        @Override
        public void onDetach() {
            super.onDetach();
            owner.n();
        }

        @Override
        public void onConfigurationChanged(Configuration newConfig) {
            super.onConfigurationChanged(newConfig);
            owner.onConfigurationChanged(newConfig);
        }
    }

    final Host host = new Host();

    /** What the fragment was last told by a(boolean). */
    boolean hidden = false;

    public r() {
        host.owner = this;
    }

    /** Creates the fragment's view. */
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /** Told when the fragment is hidden (true) or shown (false). */
    public void a(boolean hidden) {}

    /** Tells the fragment when a hide or show changes its state. */
    void hiddenChanged(boolean hide) {
        if (hide != hidden) {
            hidden = hide;
            a(hide);
        }
    }

    /** Called once the fragment's activity exists. */
    public void c(Bundle savedInstanceState) {}

    /** Called when the fragment's view goes. */
    public void m() {}

    /** Called when the fragment leaves its activity. */
    public void n() {}

    public void onConfigurationChanged(Configuration newConfig) {}

    /** Reads a string resource. */
    public final String a_(int resId) {
        return host.getString(resId);
    }

    /** The activity the fragment is in. */
    public final Activity b_() {
        return host.getActivity();
    }

    /** Whether the fragment is visible. */
    public final boolean f_() {
        return host.isVisible();
    }
}
