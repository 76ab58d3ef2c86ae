// Stand-in for Google Play services' client: connecting signs in at once and calls the callbacks on
// the main thread, as the service does once the player is signed in.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

public class GoogleApiClient {
    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    private final List<ConnectionCallbacks> callbacks = new ArrayList<ConnectionCallbacks>();
    private final List<Object> apis = new ArrayList<Object>();
    private boolean connected;

    public boolean isConnected() {
        return connected;
    }

    public void connect() {
        Log.i("GooglePlayGames", "connect " + apis);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (connected) {
                    return;
                }
                connected = true;
                for (ConnectionCallbacks callback : callbacks) {
                    callback.onConnected(null);
                }
            }
        });
    }

    public void disconnect() {
        Log.i("GooglePlayGames", "disconnect");
        connected = false;
    }

    public static final class Builder {
        private final GoogleApiClient client = new GoogleApiClient();

        public Builder(Context context) {
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callback) {
            client.callbacks.add(callback);
            return this;
        }

        /**
         * The listener is dropped in this stub, so a failure is never reported; Play services
         * calls onConnectionFailed when connecting fails.
         */
        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            return this;
        }

        public Builder addApi(Api api) {
            client.apis.add(api);
            return this;
        }

        public Builder addScope(Scope scope) {
            client.apis.add(scope);
            return this;
        }

        /**
         * Builds even with no API added in this stub; the Play services builder throws
         * IllegalArgumentException when addApi was never called.
         */
        public GoogleApiClient build() {
            return client;
        }
    }
}
