// Stand-in for Qt's Java side (the engine hosting the game): holds the current activity.
package org.qtproject.qt5.android;

import android.app.Activity;

public class QtNative {
    private static Activity activity;

    public static Activity activity() {
        return activity;
    }

    public static void setActivity(Activity current) {
        activity = current;
    }
}
