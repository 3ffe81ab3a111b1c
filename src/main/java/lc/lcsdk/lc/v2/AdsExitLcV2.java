/*
 * Replaces the house ad's Close button with Exit and Cancel.
 */
package lc.lcsdk.lc.v2;

import android.view.View;

import lc.lcsdk.AdsManagerMopub;

/**
 * House ad shown when the player leaves: Exit ends the game, Cancel goes back to it.
 */
public class AdsExitLcV2 extends LcAdsV2 {
    @Override
    protected void addButtons() {
        layout.addView(button("Exit", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes the activity held in AdsManagerMopub.currentActivity first, then this
                // screen, so the player does not land back in the game.
                AdsManagerMopub.currentActivity.finish();
                finish();
            }
        }));
        layout.addView(button("Cancel", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes only this screen, returning to the activity beneath it.
                finish();
            }
        }));
    }
}
