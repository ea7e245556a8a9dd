/*
 * Passes the network availability check through to NetworkUtils unchanged.
 */
package net;

import android.content.Context;

import com.obvivex.analyticshwsdk.util.NetworkUtils;

public class NetUtil {

    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtils.isNetworkAvailable(context);
    }
}
