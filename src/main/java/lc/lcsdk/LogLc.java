/*
 * Logs at info level under LcSdk and, when a TextView has been assigned to textView, also appends
 * the message there.
 */
package lc.lcsdk;

import android.util.Log;
import android.widget.TextView;

/**
 * The SDK's log: Android's log, and the on-screen text view when one is set.
 */
public class LogLc {
    public static final String TAG = "LcSdk";
    public static TextView textView;

    public static void Log(String msg) {
        Log.i(TAG, msg);
        if (textView != null) {
            // Views may only be touched on the UI thread, so Log must run there whenever textView
            // is set.
            textView.append(msg + "\n");
        }
    }
}
