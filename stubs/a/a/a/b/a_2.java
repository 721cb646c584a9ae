package a.a.a.b;

import android.content.Context;

/**
 * Stand-in for the support library's context helper (shortened name): hands on to the
 * framework's permission check.
 */
public class a_2 {

    /** PERMISSION_GRANTED or PERMISSION_DENIED for the permission. */
    public static int a(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
