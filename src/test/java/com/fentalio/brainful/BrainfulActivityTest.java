/*
 * Runs BrainfulActivity under Robolectric with a shadow that replaces its static native callbacks,
 * so each callback the activity fires is kept as a string in one shared list that the tests
 * compare in order. Each test first sets up the device it needs, such as a Google account, no
 * network or none at all, because the Play services client reads that state when its posted
 * connect runs. It then launches the activity through the package's launch intent. Because the
 * list is static, it is emptied before every test.
 */
package com.fentalio.brainful;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.*;
import android.content.*;
import android.net.*;
import android.provider.Settings;
import android.util.Log;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;

import java.util.*;

/** Plays the game's native (Qt) side: calls the activity and records its native callbacks. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BrainfulActivityTest.ShadowBrainfulActivity.class)
public class BrainfulActivityTest {

    /**
     * The native callbacks are static, so the shadow's implementations are static too. They never
     * reach a native library and only record the callback's name, with the availability flag
     * appended where one is passed, e.g. "onInterstitialLoaded true".
     */
    @Implements(BrainfulActivity.class)
    public static class ShadowBrainfulActivity extends ShadowActivity {
        /**
         * Static methods have no instance to hold state, so this list is shared by every test and
         * activity, and clearCalls empties it before each test.
         */
        static final List<String> calls = new ArrayList<>();

        /**
         * Also logs each name under the tag Native, so the order shows in the log as well as in
         * the list.
         */
        static void call(String name) {
            Log.d("Native", name);
            calls.add(name);
        }

        @Implementation protected static void onSubmitScoreFailed() { call("onSubmitScoreFailed"); }
        @Implementation protected static void onScoreSubmitted() { call("onScoreSubmitted"); }
        @Implementation protected static void onUnlockAchievementFailed() { call("onUnlockAchievementFailed"); }
        @Implementation protected static void onAchievementUnlocked() { call("onAchievementUnlocked"); }
        @Implementation protected static void onAuthenticated() { call("onAuthenticated"); }
        @Implementation protected static void onAuthenticationFailed() { call("onAuthenticationFailed"); }
        @Implementation protected static void onShowAchievementsFailed() { call("onShowAchievementsFailed"); }
        @Implementation protected static void onInterstitialLoaded(boolean available) { call("onInterstitialLoaded " + available); }
        @Implementation protected static void onInterstitialShown() { call("onInterstitialShown"); }
        @Implementation protected static void onInterstitialClosed() { call("onInterstitialClosed"); }
        @Implementation protected static void onRewardVideoLoaded(boolean available) { call("onRewardVideoLoaded " + available); }
        @Implementation protected static void onRewardVideoShown() { call("onRewardVideoShown"); }
        @Implementation protected static void onRewardVideoClosed() { call("onRewardVideoClosed"); }
        @Implementation protected static void onRewardVideoGiveReward() { call("onRewardVideoGiveReward"); }
    }

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * This is the same list object as the shadow's, so the asserts see every recorded callback.
     */
    private final List<String> calls = ShadowBrainfulActivity.calls;

    @Before
    public void clearCalls() {
        calls.clear();
    }

    private void addGoogleAccount() {
        // The Play services client counts accounts of type com.google, so without this call
        // connect fails with SIGN_IN_REQUIRED.
        shadowOf(AccountManager.get(context)).addAccount(new Account("player", "com.google"));
    }

    private ActivityController<BrainfulActivity> start() {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Checks that the manifest makes BrainfulActivity the launcher. setup then runs create,
        // start, postCreate, resume and visible.
        assertEquals(BrainfulActivity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(BrainfulActivity.class, launch).setup();
    }

    @Test
    public void startsSignedInKeepsAndShowsScoresAndAchievementsAndStopsSignedOut() {
        addGoogleAccount();
        var controller = start();
        BrainfulActivity activity = controller.get();
        // Asserted right after setup with no idling, so the client's posted connect must already
        // have run during setup.
        assertTrue(activity.isAuthenticated());
        activity.submitScore(30, "lb");
        // The stub keeps only a leaderboard's highest score, so 20 still counts as submitted while
        // the leaderboard intent below holds 30.
        activity.submitScore(20, "lb");
        activity.unlockAchievement("first");
        activity.showLeaderboards();
        // Each show call starts one activity for result, so each is taken right after its call to
        // pair the intent with its screen.
        var leaderboards = shadowOf(activity).getNextStartedActivityForResult();
        activity.showAchievements();
        var achievements = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1, leaderboards.requestCode);
        // The stub copies every stored score into a HashMap, and 30 was stored as a long, so the
        // map equals Map.of("lb", 30L).
        assertEquals(Map.of("lb", 30L), leaderboards.intent.getSerializableExtra("scores"));
        assertEquals(1, achievements.requestCode);
        assertEquals(List.of("first"), achievements.intent.getStringArrayListExtra("unlocked"));

        // After pause and stop, the expected calls end with the submit and unlock failing rather
        // than succeeding.
        controller.pause().stop();
        activity.submitScore(40, "lb");
        activity.unlockAchievement("second");
        activity.onBackPressed();

        assertEquals(List.of("onAuthenticated", "onScoreSubmitted", "onScoreSubmitted", "onAchievementUnlocked",
                "onSubmitScoreFailed", "onUnlockAchievementFailed"), calls);
        // Back does not finish the activity.
        assertFalse(activity.isFinishing());
        List<String> heihei = new ArrayList<>();
        ShadowLog.getLogsForTag("Heihei").forEach(log -> heihei.add(log.msg));
        // Only these three steps reach Heihei; stop and back add nothing.
        assertEquals(List.of("onCreate", "onResume", "onPause"), heihei);
    }

    @Test
    public void withoutAnAccountAsksForOneAndFailsAWaitingScreen() {
        // With no account, the posted connect fails with SIGN_IN_REQUIRED, and the helper opens
        // the add-account settings under request code 9001.
        var controller = start();
        BrainfulActivity activity = controller.get();
        var addAccount = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_ADD_ACCOUNT, addAccount.intent.getAction());
        assertEquals(9001, addAccount.requestCode);
        // Cancelling that screen is what produces onAuthenticationFailed.
        shadowOf(activity).receiveResult(addAccount.intent, android.app.Activity.RESULT_CANCELED, null);
        activity.showAchievements();
        // Running what was posted must end in a second add-account request under 9001, while the
        // screen itself fails at once.
        ShadowLooper.idleMainLooper();
        assertEquals(9001, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        assertEquals(List.of("onAuthenticationFailed", "onShowAchievementsFailed"), calls);

        addGoogleAccount();
        // With an account present, restarting leads to the first onAuthenticated once the looper
        // idles.
        controller.pause().stop().restart();
        ShadowLooper.idleMainLooper();
        controller.pause().stop();
        activity.showLeaderboards();
        // Even while stopped, asking for leaderboards ends in a second onAuthenticated and a
        // leaderboards intent, so the screen signs in on demand.
        ShadowLooper.idleMainLooper();

        assertEquals(List.of("onAuthenticationFailed", "onShowAchievementsFailed", "onAuthenticated",
                "onAuthenticated"), calls);
        var leaderboards = shadowOf(activity).getNextStartedActivityForResult();
        // No score was submitted, yet the scores extra is present, holding an empty map.
        assertTrue(leaderboards.intent.hasExtra("scores"));
        assertEquals(1, leaderboards.requestCode);
    }

    @Test
    public void withoutANetworkShowsTheSignInFailedMessage() {
        addGoogleAccount();
        // A null network makes the client fail with NETWORK_ERROR, which has no resolution, so the
        // helper shows the fallback dialog with the sign_in_failed text.
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        start();

        assertEquals(context.getString(R.string.sign_in_failed),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void sharesThroughAChooserWhileQtHasAnActivity() {
        addGoogleAccount();
        var controller = start();
        ShadowActivity activity = shadowOf(controller.get());

        String text = "I scored 30!", image = "file:///score.png", site = "https://brainful.example";
        BrainfulActivity.share(text, image, site);
        // share starts a chooser, and the chooser's EXTRA_INTENT carries the send intent, whose
        // text is the text and the site joined by one space.
        Intent send = activity.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(text + " " + site, send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(Uri.parse(image), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("image/png", send.getType());

        // Destroying the activity clears QtNative's activity, so share then has nothing to start
        // from and starts nothing.
        controller.destroy();
        BrainfulActivity.share(text, image, site);
        assertNull(activity.getNextStartedActivity());
    }

    @Test
    public void showsAdsOnlyWithAPublisherId() {
        BrainfulActivity activity = start().get();

        // A non-empty id starts the stub SDK, so each fetch loads one ad and each show uses it up.
        // The empty id later turns both fetches into "loaded false".
        activity.initializeAds("publisher");
        activity.fetchInterstitial();
        activity.showInterstitial();
        activity.fetchRewardVideo();
        // The reward comes between shown and closed because the stub completes the incentive
        // before it hides the ad.
        activity.showRewardVideo();
        activity.initializeAds("");
        activity.fetchInterstitial();
        activity.fetchRewardVideo();

        assertEquals(List.of("onInterstitialLoaded true", "onInterstitialShown", "onInterstitialClosed",
                "onRewardVideoLoaded true", "onRewardVideoShown", "onRewardVideoGiveReward",
                "onRewardVideoClosed", "onInterstitialLoaded false", "onRewardVideoLoaded false"), calls);
    }
}
