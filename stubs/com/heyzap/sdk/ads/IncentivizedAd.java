// Stand-in for Heyzap's reward videos (an ad service); see HeyzapAds.
package com.heyzap.sdk.ads;

import android.app.Activity;

public class IncentivizedAd {
    private static final HeyzapAds.Ad AD = new HeyzapAds.Ad();

    public static void setOnStatusListener(HeyzapAds.OnStatusListener listener) {
        AD.listener = listener;
    }

    public static void setOnIncentiveResultListener(HeyzapAds.OnIncentiveResultListener listener) {
        AD.resultListener = listener;
    }

    public static void fetch() {
        AD.fetch();
    }

    /**
     * Ignores the activity and shows nothing on screen.
     */
    public static void display(Activity activity) {
        AD.display();
    }
}
