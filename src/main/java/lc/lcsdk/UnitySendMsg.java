/*
 * Forwards any string to the OnAdsMessage method of the Unity object AdsManager; it holds no
 * state, so any instance works.
 */
package lc.lcsdk;

import com.unity3d.player.UnityPlayer;

/**
 * Sends the SDK's messages to the game object that handles ads.
 */
public class UnitySendMsg {
    static final String GAME_OBJECT = "AdsManager";
    static final String METHOD = "OnAdsMessage";

    public void Send(String msg) {
        UnityPlayer.UnitySendMessage(GAME_OBJECT, METHOD, msg);
    }
}
