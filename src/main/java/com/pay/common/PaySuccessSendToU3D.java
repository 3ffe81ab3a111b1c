/*
 * Stores a payment's coins as pending before sending them to the Unity object PayManager, so they
 * can be resent until the game confirms.
 */
package com.pay.common;

import android.content.Context;

import com.unity3d.player.UnityPlayer;

/**
 * Credits coins in the game. They stay pending in CoinsTmp until the game has taken them.
 */
public class PaySuccessSendToU3D {
    static final String GAME_OBJECT = "PayManager";
    static final String METHOD = "OnPaySuccess";

    public static void SendCoinsToU3dByPay(String coins, Context context) {
        // parseInt throws NumberFormatException on non-numeric text, before anything is stored or
        // sent.
        CoinsTmp.addCoinsTmp(context, Integer.parseInt(coins));
        send(coins);
    }

    static void send(String coins) {
        UnityPlayer.UnitySendMessage(GAME_OBJECT, METHOD, coins);
    }
}
