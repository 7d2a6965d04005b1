// Stand-in for Heyzap's interstitial ads (an ad service); see HeyzapAds.
package com.heyzap.sdk.ads;

import android.app.Activity;

public class InterstitialAd {
    private static final HeyzapAds.Ad AD = new HeyzapAds.Ad();

    public static void setOnStatusListener(HeyzapAds.OnStatusListener listener) {
        AD.listener = listener;
    }

    public static void fetch() {
        AD.fetch();
    }

    /**
     * Ignores the activity; nothing appears on screen.
     */
    public static void display(Activity activity) {
        AD.display();
    }
}
