/*
 * Stand-in for the attribution SDK's licence-verification add-on (com.appsflyer.lvl), which no registry
 * serves. The SDK (af-android-sdk) calls it when it logs an event; on the JVM its absence fails the SDK's
 * class verification (NoClassDefFoundError). This device has no licensing service: every check fails.
 */
package com.appsflyer.lvl;

import android.content.Context;

public final class AppsFlyerLVL {

    public interface resultListener {
        void onLvlResult(String signedData, String signature);

        void onLvlFailure(Exception e);
    }

    private AppsFlyerLVL() {
    }

    public static void checkLicense(long nonce, Context context, resultListener listener) {
        listener.onLvlFailure(new IllegalStateException("no licensing service"));
    }
}
