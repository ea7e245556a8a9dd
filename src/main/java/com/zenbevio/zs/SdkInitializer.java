/*
 * Static init hook with an empty body, so calling it does nothing.
 */
package com.zenbevio.zs;

import android.content.Context;

public class SdkInitializer {
    public static void init(Context context) {

    }
}
