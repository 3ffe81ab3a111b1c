/*
 * Dialog whose content is a vertical layout holding a ListView of game titles. It loads the list
 * if it is still empty and maps each row back to iDoing3d.games by position. The layout is exposed
 * so subclasses can add views under the list.
 */
package com.sp.sdk;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the promoted games; picking one opens its store page.
 */
public class iDoingListDialog extends Dialog {
    protected final LinearLayout layout;

    public iDoingListDialog(final Context context, int theme, RateAndExitInf rateAndExit) {
        super(context, theme);
        // Loads only when the list is empty, so the titles show what is already loaded.
        new IDoing3dClient(context).getAds(false);
        List<String> titles = new ArrayList<>();
        for (iDoing3d.Game game : iDoing3d.games) {
            titles.add(game.title);
        }
        ListView list = new ListView(context);
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, titles));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A row's position equals its games index because the titles were copied in list
                // order, so row 1 opens the second game. The list must not change while the dialog
                // is open.
                context.startActivity(iDoing3d.marketIntent(iDoing3d.games.get(position).packageName));
                dismiss();
            }
        });
        // A subclass constructor runs after this one, so anything it adds to layout appears below
        // the list.
        layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(list);
        setContentView(layout);
    }
}
