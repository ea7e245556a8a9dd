// Stand-in for the outside helper com.file.SFclass (its code is not in the project).
package com.file;

import android.content.Context;
import android.util.Log;

public class SFclass {

    public static void init(Context context, String name, int mode) {
        Log.d("SFclass", "init " + name + " " + mode);
    }
}
