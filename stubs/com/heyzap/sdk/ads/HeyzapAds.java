// Stand-in for the Heyzap ad SDK (an ad service): one ad per fetch once started.
package com.heyzap.sdk.ads;

import android.app.Activity;

public class HeyzapAds {
    static final String TAG = "default";
    static boolean started;

    public interface OnStatusListener {
        void onShow(String tag);
        void onClick(String tag);
        void onHide(String tag);
        void onFailedToShow(String tag);
        void onAvailable(String tag);
        void onFailedToFetch(String tag);
        void onAudioStarted();
        void onAudioFinished();
    }

    public interface OnIncentiveResultListener {
        void onComplete(String tag);
        void onIncomplete(String tag);
    }

    public static void start(String publisherId, Activity activity, int flags) {
        started = publisherId != null && !publisherId.isEmpty();
    }

    static class Ad {
        OnStatusListener listener;
        OnIncentiveResultListener resultListener;
        private boolean fetched;

        /**
         * Answers at once, where Heyzap fetches over the network and calls back later.
         */
        void fetch() {
            fetched = started;
            if (fetched) listener.onAvailable(TAG);
            else listener.onFailedToFetch(TAG);
        }

        void display() {
            if (!fetched) {
                listener.onFailedToShow(TAG);
                return;
            }
            fetched = false;
            listener.onShow(TAG);
            if (resultListener != null) resultListener.onComplete(TAG);
            listener.onHide(TAG);
        }
    }
}
