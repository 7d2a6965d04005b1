// Stand-in for Qt's activity (the engine hosting the game), loading no native library.
package org.qtproject.qt5.android.bindings;

import android.app.Activity;
import android.os.Bundle;

import org.qtproject.qt5.android.QtNative;

public class QtActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QtNative.setActivity(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        QtNative.setActivity(null);
    }
}
