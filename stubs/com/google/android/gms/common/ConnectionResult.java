// Stand-in for Google Play services (a sign-in service): why a connect failed, and its resolution.
package com.google.android.gms.common;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

public class ConnectionResult {
    public static final int SIGN_IN_REQUIRED = 4;
    public static final int NETWORK_ERROR = 7;

    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public boolean hasResolution() {
        return errorCode == SIGN_IN_REQUIRED;
    }

    /**
     * Always opens the add-account settings, where Play services starts the result's own
     * resolution.
     */
    public void startResolutionForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(Settings.ACTION_ADD_ACCOUNT), requestCode);
    }
}
