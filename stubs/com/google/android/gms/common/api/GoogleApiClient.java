// Stand-in for Google Play services' client (a sign-in service), deciding from the device.
package com.google.android.gms.common.api;

import android.accounts.AccountManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

public class GoogleApiClient {
    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);
        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static class Builder {
        private final GoogleApiClient client = new GoogleApiClient();

        public Builder(Context context) {
            client.context = context;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            client.callbacks = callbacks;
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            client.failedListener = listener;
            return this;
        }

        /**
         * Ignores the API, where the real builder adds it to the client.
         */
        public Builder addApi(Object api) {
            return this;
        }

        public Builder addScope(Object scope) {
            return this;
        }

        public GoogleApiClient build() {
            return client;
        }
    }

    private Context context;
    private ConnectionCallbacks callbacks;
    private OnConnectionFailedListener failedListener;
    private boolean connecting, connected;

    public Context getContext() {
        return context;
    }

    public boolean isConnecting() {
        return connecting;
    }

    public boolean isConnected() {
        return connected;
    }

    public void connect() {
        if (connecting || connected) return;
        connecting = true;
        // Decides after a post from the network and Google accounts alone, where the real client
        // connects to Play services.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!connecting) return;
            connecting = false;
            NetworkInfo network = ((ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            int error = network == null || !network.isConnected() ? ConnectionResult.NETWORK_ERROR
                    : AccountManager.get(context).getAccountsByType("com.google").length == 0
                    ? ConnectionResult.SIGN_IN_REQUIRED : 0;
            connected = error == 0;
            if (connected) callbacks.onConnected(null);
            else failedListener.onConnectionFailed(new ConnectionResult(error));
        });
    }

    public void disconnect() {
        connecting = connected = false;
    }
}
