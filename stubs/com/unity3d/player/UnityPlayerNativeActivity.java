// Stand-in for the Unity engine's native activity: a plain Activity, so that the game activity
// that extends it runs without the engine.
package com.unity3d.player;

import android.app.Activity;

/**
 * A plain Activity here, with no engine view or player.
 */
public class UnityPlayerNativeActivity extends Activity {
}
