/*
 * Extends the game list dialog with a row of Rate and Exit buttons, added under the list through
 * the protected layout. Both buttons call back into the RateAndExitInf passed in.
 */
package com.sp.sdk;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * The promoted games with Rate and Exit buttons, shown when the player leaves the game.
 */
public class iDoingExitListDialog extends iDoingListDialog {
    public iDoingExitListDialog(Context context, int theme, final RateAndExitInf rateAndExit) {
        super(context, theme, rateAndExit);
        LinearLayout buttons = new LinearLayout(context);
        Button rate = new Button(context);
        rate.setText("Rate");
        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rate leaves the dialog open, so the player can still choose Exit afterwards.
                rateAndExit.rateGame();
            }
        });
        Button exit = new Button(context);
        exit.setText("Exit");
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before exitGame, so the dialog window is gone before the game activity
                // finishes.
                dismiss();
                rateAndExit.exitGame();
            }
        });
        buttons.addView(rate);
        buttons.addView(exit);
        layout.addView(buttons);
    }
}
