// Stand-in for the outside helper com.android.app.Activity.Viewloge (its code is not in the project).
package com.android.app.Activity;

import android.app.Activity;
import android.util.Log;

public class Viewloge {

    public static void launch(Activity activity, int code) {
        Log.d("Viewloge", "launch " + activity.getClass().getName() + " " + code);
    }
}
