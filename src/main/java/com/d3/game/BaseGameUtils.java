/*
 * Helpers for SrMainActivity's sign-in flow. resolveConnectionFailure hands a failed Google API
 * connection to the system's resolution screen. If that screen cannot be launched it reconnects;
 * if there is no resolution it logs the error code and shows an alert. showActivityResultError
 * shows the same kind of alert for a sign-in result that came back without success. Both alerts go
 * through showAlert.
 */
package com.d3.game;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.IntentSender;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Sign-in helpers for the game activity.
 */
public class BaseGameUtils {

    /**
     * Starts the resolution of a failed connection, whose result comes back to the activity's
     * onActivityResult with requestCode.
     *
     * @return true when the resolution was started
     */
    public static boolean resolveConnectionFailure(Activity activity, GoogleApiClient client, ConnectionResult result,
                                                   int requestCode, String fallbackErrorMessage) {
        // Only a result that carries a resolution can be started; a result without one falls
        // through to the alert.
        if (result.hasResolution()) {
            try {
                result.startResolutionForResult(activity, requestCode);
                return true;
            } catch (IntentSender.SendIntentException e) {
                // The resolution is gone: try to connect again.
                client.connect();
                // false means no resolution screen is open, even though a new connect is now under
                // way.
                return false;
            }
        }
        Log.w(SrMainActivity.TAG, "sign-in failed, error " + result.getErrorCode());
        showAlert(activity, fallbackErrorMessage);
        return false;
    }

    /**
     * Shows the error of a sign-in that came back without success.
     */
    public static void showActivityResultError(Activity activity, int requestCode, int actResp, int errorDescription) {
        // errorDescription is a string resource id, resolved here so callers can pass R.string
        // values directly.
        showAlert(activity, activity.getString(errorDescription));
    }

    private static void showAlert(Activity activity, String message) {
        // A null listener on the neutral button makes OK simply dismiss the dialog.
        new AlertDialog.Builder(activity).setMessage(message).setNeutralButton(android.R.string.ok, null).show();
    }
}
