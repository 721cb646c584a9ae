package de.fraunhofer.idmt.hsa.BisolvonHoestCheck;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start example, run by the README's start command and left out of the plain test run:
 * starts Startup_Activity as Android's launcher does, then each activity that the one before asks
 * for, and prints every screen.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void start() throws Exception {
        Intent next = new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), Startup_Activity.class);

        while (null != next) {
            Class<? extends Activity> type
                    = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, next).setup().get();
            shadowOf(Looper.getMainLooper()).idle();

            System.out.println("== " + type.getSimpleName());
            print(activity.getWindow().getDecorView());
            next = shadowOf(activity).getNextStartedActivity();
        }
    }

    private static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof WebView) {
            System.out.println("   page:   " + shadowOf((WebView) view).getLastLoadedUrl());
        } else if (view instanceof Button) {
            System.out.println("   button: " + ((Button) view).getText());
        } else if (view instanceof TextView && 0 < ((TextView) view).getText().length()) {
            System.out.println("   text:   " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
