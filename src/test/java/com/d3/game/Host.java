/*
 * Test helpers. launch builds SrMainActivity through its whole start-up, idle runs posted work,
 * logs collects captured log messages for a tag, and find searches a view tree. Tests use them in
 * the order launch, call, idle, then inspect the logs or views.
 */
package com.d3.game;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** What the tests need of Android: the game activity as the launcher starts it, and its looper. */
public final class Host {
    public static SrMainActivity launch() {
        // setup() takes the activity through create, start, postCreate and resume, and makes it
        // visible.
        return Robolectric.buildActivity(SrMainActivity.class).setup().get();
    }

    /** Runs what is posted to the main looper, as Android does between frames. */
    public static void idle() {
        // In paused-looper mode posted runnables wait until the test idles the looper, so work
        // done after connecting shows up only after this call.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // Only the message text is kept, so tests can compare plain strings such as "connect".
            messages.add(item.msg);
        }
        return messages;
    }

    /** The first view of that type under root, with that text when text is not null. */
    public static <T extends View> T find(View root, Class<T> type, String text) {
        // Depth-first, checking a parent before its children; the text check casts to TextView, so
        // a non-null text works only for TextView types such as Button.
        if (type.isInstance(root) && (text == null || text.equals(((TextView) root).getText().toString()))) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
