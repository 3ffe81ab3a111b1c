/*
 * Drives SrMainActivity's Play Games features and checks the calls they make, read from the logs
 * under Games.TAG and UnityPlayer.TAG and from activities started for a result. The tests cover
 * achievements unlocked by level, scores sent to one of twelve boards, and kills counted on an
 * event. They also check that a quest reward pays coins only once, and that sign-in failures and
 * results take the right path.
 */
package com.d3.game;

import static com.d3.game.Host.idle;
import static com.d3.game.Host.launch;
import static com.d3.game.Host.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;

import com.google.android.gms.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.quest.Milestone;
import com.google.android.gms.games.quest.Quest;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlayGamesTest {
    /**
     * Indexed by leaderboard type minus one: types 1-4 are level-mode rank for the four maps, 5-8
     * custom-mode wins, and 9-12 hostile-mode rank.
     */
    private static final int[] BOARDS = {
            R.string.leaderboard_brick_level_mode_rank, R.string.leaderboard_dust_level_mode_rank,
            R.string.leaderboard_town_level_mode_rank, R.string.leaderboard_abyss_level_mode_rank,
            R.string.leaderboard_brick_custom_mode_wins, R.string.leaderboard_dust_custom_mode_wins,
            R.string.leaderboard_town_custom_mode_wins, R.string.leaderboard_abyss_custom_mode_wins,
            R.string.leaderboard_brick_hostile_mode_rank, R.string.leaderboard_dust_hostile_mode_rank,
            R.string.leaderboard_town_hostile_mode_rank, R.string.leaderboard_abyss_hostile_mode_rank};

    private static String screen(Activity activity, int requestCode) {
        // Pops the oldest activity started for a result, so successive calls check the screens in
        // order.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        return started.intent.getAction();
    }

    private static String alertMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void achievementsSignInFirstThenUnlockByLevel() {
        SrMainActivity activity = launch();
        activity.ShowAchievementsRequested("12");
        // Right after the request only connect is logged; the unlocks wait until idle runs the
        // posted work.
        assertEquals(Collections.singletonList("connect"), logs(Games.TAG));
        idle();
        List<String> calls = logs(Games.TAG);
        // Level 12 unlocks the primary and then the senior achievement, after connect.
        assertTrue(calls.get(1).startsWith("unlock " + activity.getString(R.string.achievement_primary_strike_war_shooter)));
        assertTrue(calls.get(2).startsWith("unlock " + activity.getString(R.string.achievement_senior_strike_war_shooter)));
        // Exactly three calls: connect and two unlocks.
        assertEquals(3, calls.size());
        assertEquals("com.google.android.gms.games.SHOW_ACHIEVEMENTS", screen(activity, 5001));

        activity.ShowAchievementsRequested("3");
        idle();
        // Level 3 reaches neither achievement, so the count stays at three, yet the screen still
        // opens.
        assertEquals(3, logs(Games.TAG).size());
        assertEquals("com.google.android.gms.games.SHOW_ACHIEVEMENTS", screen(activity, 5001));
    }

    @Test
    public void leaderboardsSendEachTypeToItsOwnBoard() {
        SrMainActivity activity = launch();
        activity.ShowLeaderboardsRequested("7", "1");
        idle();
        // Type 1 with score 7 goes to BOARDS[0]; index 0 of the log is connect, so the submit is
        // at index 1.
        assertTrue(logs(Games.TAG).get(1).startsWith("submitScore " + activity.getString(BOARDS[0]) + " 7 "));
        assertEquals("com.google.android.gms.games.SHOW_LEADERBOARDS", screen(activity, 5001));

        for (int type = 2; type <= 12; type++) {
            activity.ShowLeaderboardsRequested("100", String.valueOf(type));
            idle();
            List<String> calls = logs(Games.TAG);
            // Each type t submits to BOARDS[t - 1]; for example, type 12 goes to the abyss hostile
            // board.
            assertTrue(calls.get(calls.size() - 1).startsWith("submitScore " + activity.getString(BOARDS[type - 1]) + " 100 "));
            assertEquals("com.google.android.gms.games.SHOW_LEADERBOARDS", screen(activity, 5001));
        }

        int before = logs(Games.TAG).size();
        activity.ShowLeaderboardsRequested("100", "13");
        idle();
        // Type 13 is out of range, so nothing is submitted, but the board screen still opens.
        assertEquals(before, logs(Games.TAG).size());
        assertEquals("com.google.android.gms.games.SHOW_LEADERBOARDS", screen(activity, 5001));
    }

    @Test
    public void questsCountKillsBeforeAndAfterSignIn() {
        SrMainActivity activity = launch();
        String event = activity.getString(R.string.event_kill_enemies_count);
        activity.showQuests("5");
        idle();
        // The first run signs in and registers the quest listener before it increments the event.
        assertTrue(logs(Games.TAG).contains("registerQuestUpdateListener"));
        // Index 2 comes after connect and the listener registration.
        assertTrue(logs(Games.TAG).get(2).startsWith("increment " + event + " by 5 "));
        // The quest screen uses request code 0, unlike the 5001 screens.
        assertEquals("com.google.android.gms.games.SHOW_QUESTS", screen(activity, 0));

        // Already signed in, so the increment is logged without an idle.
        activity.showQuests("2");
        List<String> calls = logs(Games.TAG);
        assertTrue(calls.get(calls.size() - 1).startsWith("increment " + event + " by 2 "));
        assertEquals("com.google.android.gms.games.SHOW_QUESTS", screen(activity, 0));
    }

    @Test
    public void completedQuestIsClaimedOnceAndPaysCoins() {
        SrMainActivity activity = launch();
        // The milestone's reward bytes hold the text that the toast names.
        Quest quest = new Quest("quest_hunter", "Hunter", new Milestone("m1", "gold medal".getBytes(StandardCharsets.UTF_8)));
        activity.onQuestCompleted(quest);
        idle();
        assertEquals("Congratulations, you got a gold medal", ShadowToast.getTextOfLatestToast());
        // A claimed quest pays 30000 coins through PayManager.OnPaySuccess.
        assertEquals("PayManager.OnPaySuccess(30000)", logs(UnityPlayer.TAG).get(0));

        activity.onQuestCompleted(quest);
        idle();
        // The second claim of the same quest fails, and no second payment is logged.
        assertEquals("Reward was not claimed due to error.", ShadowToast.getTextOfLatestToast());
        assertEquals(1, logs(UnityPlayer.TAG).size());
    }

    @Test
    public void signInFailureStartsResolutionOrShowsError() {
        SrMainActivity activity = launch();
        PendingIntent resolution = PendingIntent.getActivity(activity, 0, new Intent("sign-in"), PendingIntent.FLAG_IMMUTABLE);
        // Code 4 with a resolution starts its intent sender with request code 9001.
        activity.onConnectionFailed(new ConnectionResult(4, resolution));
        assertEquals(9001, shadowOf(activity).getLastIntentSenderRequest().requestCode);

        activity.onConnectionFailed(new ConnectionResult(4, null));
        // Without a resolution the fallback alert is shown.
        assertEquals(activity.getString(R.string.signin_other_error), alertMessage());

        shadowOf(activity).setThrowIntentSenderException(true);
        activity.onConnectionFailed(new ConnectionResult(4, resolution));
        // When the sender throws, BaseGameUtils reconnects instead.
        assertEquals("connect", logs(Games.TAG).get(0));
    }

    @Test
    public void signInResultReconnectsOnlyWhenOk() {
        SrMainActivity activity = launch();
        ShadowAlertDialog.reset();
        // A cancelled sign-in result shows the alert and does not reconnect.
        activity.onActivityResult(9001, Activity.RESULT_CANCELED, null);
        assertEquals(activity.getString(R.string.signin_other_error), alertMessage());
        assertTrue(logs(Games.TAG).isEmpty());

        // Only RESULT_OK for request 9001 reconnects.
        activity.onActivityResult(9001, Activity.RESULT_OK, null);
        assertEquals("connect", logs(Games.TAG).get(0));
        activity.onActivityResult(5001, Activity.RESULT_CANCELED, null);
        // A result for the 5001 screens triggers no further call.
        assertEquals(1, logs(Games.TAG).size());
    }
}
