/*
 * Activity that loads the game list if needed, picks one game at random and shows it as a button
 * that opens its store page. Subclasses add their own buttons through addButtons before the
 * content is set.
 */
package lc.lcsdk.lc.v2;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.sp.sdk.IDoing3dClient;
import com.sp.sdk.iDoing3d;

import java.util.Random;

/**
 * House ad: one of the maker's promoted games, picked at random; tapping it opens its store page.
 */
public class LcAdsV2 extends Activity {
    protected LinearLayout layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new IDoing3dClient(this).getAds(false);
        // Random.nextInt needs a positive bound, so the list must hold at least one game; with
        // three games the index is 0, 1 or 2.
        final iDoing3d.Game game = iDoing3d.games.get(new Random().nextInt(iDoing3d.games.size()));
        layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(button(game.title, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(iDoing3d.marketIntent(game.packageName));
                // Finishing after starting the store closes the ad, so Back returns to the game.
                finish();
            }
        }));
        // Called after the game button and before setContentView, so subclass buttons sit below it
        // and are shown.
        addButtons();
        setContentView(layout);
    }

    /** The buttons under the game. */
    protected void addButtons() {
        layout.addView(button("Close", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }));
    }

    /**
     * Shared with subclasses so every button is built the same way.
     */
    protected Button button(String text, View.OnClickListener listener) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(listener);
        return button;
    }
}
