/*
 * Connects a Qt game to Google Play Games (sign-in, achievements, leaderboards) and to Heyzap
 * interstitial and reward-video ads, and reports each outcome to native code through static native
 * callbacks. The native side calls the public methods. The Play Games client is built in onCreate,
 * connected in onStart and disconnected in onStop. A request to show leaderboards or achievements
 * while signed out sets a pending flag and starts a connection. onConnected then opens that
 * screen, or onConnectionFailed reports the failure. setupAdCallbacks turns ad SDK status events
 * into native calls.
 */
package com.fentalio.brainful;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.BaseGameUtils;
import com.google.gg.Heihei;
import com.heyzap.sdk.ads.HeyzapAds;
import com.heyzap.sdk.ads.IncentivizedAd;
import com.heyzap.sdk.ads.InterstitialAd;

import org.qtproject.qt5.android.QtNative;
import org.qtproject.qt5.android.bindings.QtActivity;

public class BrainfulActivity extends QtActivity implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    private GoogleApiClient mGoogleApiClient;

    /**
     * Set to false in onCreate and true in onConnected, and nothing here resets it on disconnect,
     * so it stays true after onStop.
     */
    private boolean isAuthenticated;
    /**
     * Pending show requests, set only while disconnected and not connecting. onConnected clears
     * them after opening the screen, and onConnectionFailed clears them after reporting failure.
     */
    private boolean mShowLeaderboards = false, mShowAchievements = false;

    /**
     * Request code that onActivityResult matches for sign-in resolution. Leaderboard and
     * achievement screens use request code 1, which onActivityResult does not act on.
     */
    private final static int RC_SIGN_IN = 9001;

    /**
     * Stays true while a resolution activity is running, so later failures don't start a second
     * one.
     */
    private boolean mResolvingConnectionFailure = false;
    private BrainfulActivity self;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        isAuthenticated = false;
        self = this;
        // The client is only built here. connect happens in onStart or authenticate, and results
        // arrive through this activity's ConnectionCallbacks and OnConnectionFailedListener.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
            .addConnectionCallbacks(this)
            .addOnConnectionFailedListener(this)
            .addApi(Games.API).addScope(Games.SCOPE_GAMES)
            .build();

        Heihei.onCreate(this);
    }

    public void authenticate() {
        // Skipping when already connecting or connected avoids a duplicate connect. The outcome
        // comes later through onConnected or onConnectionFailed, not from this call.
        if (!mGoogleApiClient.isConnecting() && !mGoogleApiClient.isConnected()) {
            Log.d("Google Play", "Authenticating...");
            mGoogleApiClient.connect();
        }
    }

    public boolean isAuthenticated() {
        // Checks the live connection too, because the flag stays true after onStop disconnects the
        // client.
        return isAuthenticated && mGoogleApiClient.isConnected();
    }

    public void unlockAchievement(String achievementID) {
        if (mGoogleApiClient.isConnected()) {
            Log.d("Google Play", "Unlocking achievement...");

            // The returned result is not awaited. onAchievementUnlocked fires as soon as the
            // request is handed to the client, not when the server confirms it.
            Games.Achievements.unlock(mGoogleApiClient, achievementID);
            onAchievementUnlocked();
        } else {
            onUnlockAchievementFailed();
        }
    }

    public void submitScore(int score, String leaderboardID) {
        if (mGoogleApiClient.isConnected()) {
            Log.d("Google Play", "Submiting score...");

            Games.Leaderboards.submitScore(mGoogleApiClient, leaderboardID, score);
            // As with achievements, success is reported once the submit request is issued.
            onScoreSubmitted();
        } else {
            onSubmitScoreFailed();
        }
    }

    public void showLeaderboards() {
        if (mGoogleApiClient.isConnected()) {
            startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(mGoogleApiClient),
                    1);
        } else if (!mGoogleApiClient.isConnecting()) {
            mShowLeaderboards = true;
            authenticate();
        }
    }

    public void showAchievements() {
        if (mGoogleApiClient.isConnected()) {
            startActivityForResult(Games.Achievements.getAchievementsIntent(mGoogleApiClient), 1);
        } else if (!mGoogleApiClient.isConnecting()) {
            mShowAchievements = true;
            authenticate();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Connects on every start, paired with the disconnect in onStop.
        mGoogleApiClient.connect();
    }

    @Override
    public void onResume() {
        super.onResume();

        Heihei.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();

        Heihei.onPause(this);
    }

    @Override
    public void onStop() {
        super.onStop();

        if (mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The empty override makes the back key do nothing.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onConnected(Bundle bundle) {
        Log.d("Google Play", "On connected");
        isAuthenticated = true;
        // The native side hears about sign-in before any pending screens open.
        onAuthenticated();

        if (mShowLeaderboards) {
            mShowLeaderboards = false;
            // Pending flags are cleared before opening, so a later reconnect doesn't reopen the
            // screen.
            startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(mGoogleApiClient),
                    1);
        }

        if (mShowAchievements) {
            mShowAchievements = false;
            startActivityForResult(Games.Achievements.getAchievementsIntent(mGoogleApiClient), 1);
        }

    }

    @Override
    public void onConnectionSuspended(int cause) {
        Log.d("Google Play", "On connection suspended");

        mGoogleApiClient.connect();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // The raw error code is only logged.
        Log.d("Google Play", String.format("On connection failed: %d", connectionResult.getErrorCode()));

        // onAuthenticationFailed fires once per pending request, so it fires twice when both are
        // pending. A failure with no pending request does not call it at all.
        if (mShowLeaderboards) {
            onAuthenticationFailed();
            onShowLeaderboardsFailed();
            mShowLeaderboards = false;
        }

        if (mShowAchievements) {
            onAuthenticationFailed();
            onShowAchievementsFailed();
            mShowAchievements = false;
        }

        // While a resolution is running, later failures only report pending requests and stop
        // here.
        if (mResolvingConnectionFailure) {
            return;
        }

        mResolvingConnectionFailure = true;

        // A false result means no resolution could be started, so the flag is cleared and the next
        // failure may try again; on true it stays set until onActivityResult gets its result.
        if (!BaseGameUtils.resolveConnectionFailure(this, mGoogleApiClient,
                connectionResult, RC_SIGN_IN, getString(R.string.sign_in_failed))) {
            mResolvingConnectionFailure = false;
        }
    }

    /**
     * Only the sign-in result is handled. On RESULT_OK the client reconnects. Otherwise the flag
     * is cleared and the client stays disconnected until authenticate or onStart connects again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_SIGN_IN) {
            mResolvingConnectionFailure = false;
            if (resultCode == RESULT_OK) mGoogleApiClient.connect();
        }
    }

    /**
     * Static, so it can be called without an instance. It goes through the Qt activity and returns
     * silently when there is none.
     */
    public static void share(String extraText,
                             String imagePath,
                             String gameWebsite) {

        if (QtNative.activity() == null) return;

        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        // Text and website are joined with a single space into one EXTRA_TEXT.
        share.putExtra(Intent.EXTRA_TEXT, extraText + " " + gameWebsite);
        // imagePath is parsed as a URI string. The read-permission flag lets the chosen app open
        // that stream.
        share.putExtra(Intent.EXTRA_STREAM, Uri.parse(imagePath));
        share.setType("image/png");
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        QtNative.activity().startActivity(Intent.createChooser(share, "Share your score!"));
    }

    public void initializeAds(String publisherID) {
        // setupAdCallbacks runs right after start, so listeners are registered before any fetch
        // from the methods below.
        HeyzapAds.start(publisherID, this, 1);

        setupAdCallbacks();
    }

    public void fetchInterstitial() {
        Log.d("Heyzap Ads", "Fetching interstitial...");

        InterstitialAd.fetch();
    }

    /**
     * No availability check is made here. The native side learns availability through
     * onInterstitialLoaded.
     */
    public void showInterstitial() {
        InterstitialAd.display(this);
    }

    public void fetchRewardVideo() {
        Log.d("Heyzap Ads", "Fetching reward video...");

        IncentivizedAd.fetch();
    }

    public void showRewardVideo() {
        IncentivizedAd.display(this);
    }

    protected void setupAdCallbacks() {
        // Interstitial events map onto native calls: show, click, hide, and fetch success or
        // failure.
        InterstitialAd.setOnStatusListener(new HeyzapAds.OnStatusListener() {
            @Override
            public void onShow(String tag) {
                onInterstitialShown();
            }

            @Override
            public void onClick(String tag) {
                // A click on either ad type is reported as leaving the application.
                onLeftApplication();
            }

            @Override
            public void onHide(String tag) {
                onInterstitialClosed();
            }

            // A failure to show produces no native callback for either ad type.
            @Override
            public void onFailedToShow(String tag) {
            }

            @Override
            public void onAvailable(String tag) {
                onInterstitialLoaded(true);
            }

            @Override
            public void onFailedToFetch(String tag) {
                // Fetch failure reuses the loaded callback with false, so one native method
                // carries both fetch outcomes.
                onInterstitialLoaded(false);
            }

            @Override
            public void onAudioStarted() {
            }

            @Override
            public void onAudioFinished() {
            }
        });

        // Same mapping as the interstitial listener, but to the reward-video native callbacks.
        IncentivizedAd.setOnStatusListener(new HeyzapAds.OnStatusListener() {
            @Override
            public void onShow(String tag) {
                onRewardVideoShown();
            }

            @Override
            public void onClick(String tag) {
                onLeftApplication();
            }

            @Override
            public void onHide(String tag) {
                onRewardVideoClosed();
            }

            @Override
            public void onFailedToShow(String tag) {
            }

            @Override
            public void onAvailable(String tag) {
                onRewardVideoLoaded(true);
            }

            @Override
            public void onFailedToFetch(String tag) {
                onRewardVideoLoaded(false);
            }

            @Override
            public void onAudioStarted() {
            }

            @Override
            public void onAudioFinished() {
            }
        });

        // Reward is granted only on a completed view. An incomplete view calls
        // onRewardVideoIncomplete instead.
        IncentivizedAd.setOnIncentiveResultListener(new HeyzapAds.OnIncentiveResultListener() {
            @Override
            public void onComplete(String tag) {
                onRewardVideoGiveReward();
            }

            @Override
            public void onIncomplete(String tag) {
                onRewardVideoIncomplete();
            }
        });
    }

    /**
     * Implemented in the native library. If a callback fires before that library is loaded and the
     * method is bound, Java throws UnsatisfiedLinkError.
     */
    private native static void onSubmitScoreFailed();
    private native static void onScoreSubmitted();
    private native static void onUnlockAchievementFailed();
    private native static void onAchievementUnlocked();

    private native static void onAuthenticated();
    private native static void onAuthenticationFailed();

    private native static void onShowLeaderboardsFailed();
    private native static void onShowAchievementsFailed();

    private native static void onInterstitialLoaded(boolean available);
    private native static void onInterstitialShown();
    private native static void onInterstitialClosed();
    private native static void onRewardVideoLoaded(boolean available);
    private native static void onRewardVideoShown();
    private native static void onRewardVideoClosed();
    private native static void onRewardVideoGiveReward();
    private native static void onRewardVideoIncomplete();

    private native static void onLeftApplication();
}
