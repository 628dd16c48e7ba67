// Stand-in for Google Play services' sign-in client (not served by any registry). The stand-in
// device has no Google account until a test sets deviceAccount: connect() then fails with a
// resolution that asks for an account; with one it connects. Callbacks arrive through the main
// looper.
package com.google.android.gms.common.api;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.plus.model.people.Person;

public final class GoogleApiClient {
    public static Person deviceAccount;

    private final Context context;
    private ConnectionCallbacks connectionCallbacks;
    private OnConnectionFailedListener failedListener;
    private boolean connected;

    private GoogleApiClient(Context context) {
        this.context = context;
    }

    public boolean isConnected() {
        return connected;
    }

    public void connect() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                connected = deviceAccount != null;
                if (connected) {
                    connectionCallbacks.onConnected(new Bundle());
                } else {
                    Intent chooser = new Intent("com.google.android.gms.common.account.CHOOSE_ACCOUNT");
                    failedListener.onConnectionFailed(new ConnectionResult(
                            PendingIntent.getActivity(context, 0, chooser, PendingIntent.FLAG_IMMUTABLE)));
                }
            }
        });
    }

    public void reconnect() {
        connected = false;
        connect();
    }

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static final class Builder {
        private final GoogleApiClient client;

        public Builder(Context context) {
            client = new GoogleApiClient(context);
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            client.connectionCallbacks = callbacks;
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            client.failedListener = listener;
            return this;
        }

        /**
         * The API is ignored in this stub, while Play services records the APIs the client
         * connects to.
         */
        public Builder addApi(Object api) {
            return this;
        }

        /**
         * The scope is ignored here, while Play services would request it at sign-in.
         */
        public Builder addScope(String scope) {
            return this;
        }

        /**
         * This returns the one client the builder made, so building twice gives the same object,
         * unlike Play services.
         */
        public GoogleApiClient build() {
            return client;
        }
    }
}
