/* Stand-in for Google Play games services (the real library is not served here): one activity's
 * API client, signing in the device's player in memory, for the process. */
package com.google.android.gms.common.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class f {
    public interface b_2 {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    /**
     * Takes a bare sign-in Intent here, where Play services' listener receives a ConnectionResult.
     */
    public interface OnConnectionFailedListener {
        /** signInIntent starts the sign-in screen. */
        void onConnectionFailed(Intent signInIntent);
    }

    public static final String ACTION_SIGN_IN = "com.google.android.gms.games.SIGN_IN";

    /** Whether the device's player has signed in; a connect then succeeds. */
    public static boolean signedIn;

    private final Activity activity;
    private final List<b_2> callbacks = new ArrayList<>();
    private OnConnectionFailedListener failedListener;
    private boolean connected;

    public f(Activity activity) {
        this.activity = activity;
    }

    public void a(b_2 callback) {
        callbacks.add(callback);
    }

    public void setOnConnectionFailedListener(OnConnectionFailedListener listener) {
        failedListener = listener;
    }

    public boolean h() {
        return connected;
    }

    /** Connects; the answer comes on the main looper. */
    public void c() {
        // No real sign-in runs in this stub: the static signedIn flag alone decides between
        // success and failure, and onConnectionSuspended is never called.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!signedIn) {
                failedListener.onConnectionFailed(new Intent(ACTION_SIGN_IN));
                return;
            }
            connected = true;
            Bundle extras = activity.getIntent().getExtras();
            Bundle hint = extras != null && extras.containsKey("quest") ? extras : null;
            for (b_2 callback : new ArrayList<>(callbacks)) {
                callback.onConnected(hint);
            }
        });
    }

    public Activity getActivity() {
        return activity;
    }

    public void disconnect() {
        connected = false;
    }

    /** The sign-in screen's answer: RESULT_OK signs the player in. */
    public void onSignInResult(int resultCode) {
        if (resultCode == Activity.RESULT_OK) {
            signedIn = true;
        }
    }

    /** Games calls need a connected client, as with the real service. */
    public void checkConnected() {
        if (!connected) {
            throw new IllegalStateException("GoogleApiClient is not connected yet.");
        }
    }
}
