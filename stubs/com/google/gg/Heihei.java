// Stand-in for an outside SDK whose work is not known: it only logs each step it is told of.
package com.google.gg;

import android.app.Activity;
import android.util.Log;

public class Heihei {
    public static void onCreate(Activity activity) {
        Log.d("Heihei", "onCreate");
    }

    public static void onResume(Activity activity) {
        Log.d("Heihei", "onResume");
    }

    public static void onPause(Activity activity) {
        Log.d("Heihei", "onPause");
    }
}
