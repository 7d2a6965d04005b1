// Stand-in for Google Play Games (a sign-in service): its data stays on the device.
package com.google.android.gms.games;

import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.HashMap;

public final class Games {
    public static final Object API = "Games.API";
    public static final Object SCOPE_GAMES = "https://www.googleapis.com/auth/games";

    /**
     * Keeps data in local shared preferences, where Play Games stores it with the service.
     */
    private static SharedPreferences data(GoogleApiClient client, String name) {
        return client.getContext().getSharedPreferences("games." + name, 0);
    }

    public static final class Achievements {
        public static void unlock(GoogleApiClient client, String id) {
            data(client, "achievements").edit().putBoolean(id, true).apply();
        }

        public static Intent getAchievementsIntent(GoogleApiClient client) {
            return new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS").putStringArrayListExtra(
                    "unlocked", new ArrayList<>(data(client, "achievements").getAll().keySet()));
        }
    }

    public static final class Leaderboards {
        public static void submitScore(GoogleApiClient client, String leaderboardId, long score) {
            SharedPreferences scores = data(client, "scores");
            if (score > scores.getLong(leaderboardId, Long.MIN_VALUE)) {
                scores.edit().putLong(leaderboardId, score).apply();
            }
        }

        public static Intent getAllLeaderboardsIntent(GoogleApiClient client) {
            return new Intent("com.google.android.gms.games.SHOW_LEADERBOARDS")
                    .putExtra("scores", new HashMap<>(data(client, "scores").getAll()));
        }
    }
}
