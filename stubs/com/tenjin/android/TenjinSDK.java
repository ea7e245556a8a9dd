// Stand-in for Tenjin's attribution SDK's TenjinSDK (the SDK is not served here; an attribution service is not rebuilt).
package com.tenjin.android;

import android.content.Context;
import android.util.Log;

public class TenjinSDK {
    private static final String TAG = "TenjinSDK";
    private static TenjinSDK instance;

    private TenjinSDK() {}

    public static TenjinSDK getInstance(Context context, String apiKey) {
        if (instance == null) {
            instance = new TenjinSDK();
            Log.i(TAG, "getInstance " + apiKey);
        }
        return instance;
    }

    public void connect() {
        Log.i(TAG, "connect");
    }

    public void eventWithName(String name) {
        Log.i(TAG, "eventWithName " + name);
    }

    public void transaction(String productId, String currencyCode, int quantity, double unitPrice, String purchaseData, String dataSignature) {
        Log.i(TAG, "transaction " + productId + " " + currencyCode + " " + quantity + " " + unitPrice + " " + purchaseData + " " + dataSignature);
    }
}
