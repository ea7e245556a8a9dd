/*
 * Shows a short toast only when DebugLog.logState is true, so with that flag false it does
 * nothing.
 */
package utils;

import android.content.Context;
import android.widget.Toast;

public class DebugToast {

    private static final boolean isDebug = DebugLog.logState;

    public static void showToast(Context context, String message) {
        if(isDebug) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

}
