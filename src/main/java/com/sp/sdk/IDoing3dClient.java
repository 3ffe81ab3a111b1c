/*
 * Reads a JSON array of objects with title and package from a raw resource and replaces the shared
 * iDoing3d.games list with it. Callers pass reload=false to load it once and reuse it afterwards.
 */
package com.sp.sdk;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

/**
 * Loads the promoted games (res/raw/idoing3d_games.json) into iDoing3d.games.
 */
public class IDoing3dClient {
    private final Context context;

    public IDoing3dClient(Context context) {
        this.context = context;
    }

    /**
     * @param reload false keeps a list that is already loaded
     */
    public void getAds(boolean reload) {
        if (!reload && !iDoing3d.games.isEmpty()) {
            return;
        }
        try (InputStream in = context.getResources().openRawResource(R.raw.idoing3d_games)) {
            // The \A delimiter makes the whole stream a single token, so next() returns the full
            // file text.
            JSONArray list = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            // The list is cleared only after the text parses as an array, so malformed JSON keeps
            // the previous list. An entry missing title or package throws mid-loop and keeps only
            // the entries before it.
            iDoing3d.games.clear();
            for (int i = 0; i < list.length(); i++) {
                JSONObject game = list.getJSONObject(i);
                iDoing3d.games.add(new iDoing3d.Game(game.getString("title"), game.getString("package")));
            }
        } catch (IOException | JSONException e) {
            // Failures are logged and swallowed; callers then see whatever the list holds.
            Log.e("iDoing3d", "game list not loaded", e);
        }
    }
}
