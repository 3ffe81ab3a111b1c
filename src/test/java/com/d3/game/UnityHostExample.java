/*
 * Runs one scripted game session for a person to read, printing what happened rather than
 * asserting it. The game activity comes from Host.launch and the ad facade is initialised on it.
 * Each call Unity would make is followed by Host.idle. Afterwards it prints the Unity and Games
 * log lines, the started screens and service, and the last alert dialog's title, in that order.
 */
package com.d3.game;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.unity3d.player.UnityPlayer;

import lc.lcsdk.AdsManagerMopub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Plays the part of Unity, which can't run here: Android starts the game activity, then the game
 * calls the plug-in as its C# side would. Run with: mvn test -Dtest=UnityHostExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
    @Test
    public void playOneSession() {
        SrMainActivity activity = Host.launch();
        AdsManagerMopub.init(activity);
        Host.idle();

        activity.ShowLeaderboardsRequested("42", "1");
        Host.idle();
        AdsManagerMopub.showInterstitialAd();
        Host.idle();
        AdsManagerMopub.showRewardedVideoAd();
        Host.idle();
        activity.showExitDlg();
        Host.idle();

        print("Messages Unity received", Host.logs(UnityPlayer.TAG));
        print("Play Games calls", Host.logs("Games"));
        List<String> screens = new ArrayList<>();
        Intent started;
        // Robolectric hands back the most recently started intent first and null once none remain,
        // so inserting each at the front rebuilds start order; an intent made from an action
        // alone, such as the Games stub's leaderboard intent, has no component, so its action is
        // listed.
        while ((started = shadowOf(activity).getNextStartedActivity()) != null) {
            screens.add(0, started.getComponent() != null ? started.getComponent().getClassName() : started.getAction());
        }
        // The started service is put ahead of every screen; only the latest started service is
        // read.
        screens.add(0, "service " + shadowOf(activity).getNextStartedService().getComponent().getClassName());
        print("Screens started", screens);
        print("Dialog shown", Collections.singletonList(
                String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
    }

    private static void print(String heading, List<String> lines) {
        System.out.println("== " + heading);
        for (String line : lines) {
            System.out.println("  " + line);
        }
    }
}
