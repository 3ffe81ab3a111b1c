// Stand-in for the Unity engine's player: UnitySendMessage logs (tag "Unity") what would reach the
// game, so that a run can see it.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
    public static final String TAG = "Unity";

    /**
     * Only logs here; the engine would deliver the message to the named game object's method.
     */
    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        Log.i(TAG, gameObject + "." + methodName + "(" + message + ")");
    }
}
