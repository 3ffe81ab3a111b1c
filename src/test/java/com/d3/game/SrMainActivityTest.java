/*
 * Checks what SrMainActivity does at launch: it keeps the screen on, starts SrService, loads three
 * promoted games and resends pending coins. It also checks the Java methods the game calls for
 * dialogs, rating, store links, sharing, the game-list dialogs, app info and the coin handshake.
 * Results are read from started intents and services, the latest dialog, notifications and the
 * UnityPlayer.TAG log.
 */
package com.d3.game;

import static com.d3.game.Host.find;
import static com.d3.game.Host.idle;
import static com.d3.game.Host.launch;
import static com.d3.game.Host.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;

import com.google.android.gms.R;
import com.pay.common.PaySuccessSendToU3D;
import com.sp.sdk.SrService;
import com.sp.sdk.iDoing3d;
import com.sp.sdk.iDoingExitListDialog;
import com.sp.sdk.iDoingListDialog;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class SrMainActivityTest {
    /**
     * The activity's own store page, which every rate path opens.
     */
    private static final String OWN_STORE_PAGE = "market://details?id=com.wj.unitytool";

    private static String nextStarted(SrMainActivity activity) {
        // Pops the next started activity and returns its data URI.
        return shadowOf(activity).getNextStartedActivity().getDataString();
    }

    private static void installPlayStore() {
        PackageInfo store = new PackageInfo();
        // Installing the store package changes how the rate dialog builds its intent.
        store.packageName = "com.android.vending";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(store);
    }

    @Test
    public void startKeepsScreenOnStartsServiceLoadsListAndResendsCoins() {
        PaySuccessSendToU3D.SendCoinsToU3dByPay("500", RuntimeEnvironment.getApplication());
        // Clears the log of the direct send, so it holds only what the launch resends.
        ShadowLog.clear();
        SrMainActivity activity = launch();
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        // The activity clears the boot flag, so SrService does not reload the list.
        assertFalse(iDoing3d.serviceStartFromBootBroadcastReceiver);
        assertEquals(SrService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
        assertEquals(3, iDoing3d.games.size());
        // The 500 coins pending before launch are resent at start.
        assertEquals("PayManager.OnPaySuccess(500)", logs(UnityPlayer.TAG).get(0));
    }

    @Test
    public void serviceNotifiesAGameThatIsNotInstalled() {
        iDoing3d.games.clear();
        // The boot flag makes the service load the list itself after it was cleared.
        iDoing3d.serviceStartFromBootBroadcastReceiver = true;
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.sampleracer";
        // With the first game installed, the second game is the first one without a package.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);

        // startCommand(0, 1) runs onStartCommand once, with flags 0 and startId 1.
        SrService service = Robolectric.buildService(SrService.class).create().startCommand(0, 1).get();
        NotificationManager manager = service.getSystemService(NotificationManager.class);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Sample Sniper", shadowOf(notification).getContentTitle().toString());
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals("market://details?id=com.example.samplesniper", open.getDataString());
    }

    @Test
    public void deviceIdIsStable() {
        SrMainActivity activity = launch();
        // Two calls on one activity return the same id.
        assertEquals(activity.getMyUUID(), activity.getMyUUID());
    }

    @Test
    public void dialogsDismissOrExit() {
        SrMainActivity activity = launch();
        activity.showDlg();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.app_name), shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        // showDlg's negative button dismisses it.
        assertFalse(dialog.isShowing());

        activity.showExitDlg();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        // The exit dialog's negative button only dismisses it; the game keeps running.
        assertFalse(activity.isFinishing());

        activity.exitGameDlg();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Its positive button finishes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rateOpensOwnStorePageInPlayStoreWhenInstalled() {
        SrMainActivity activity = launch();
        activity.rateGame();
        assertEquals(OWN_STORE_PAGE, nextStarted(activity));

        activity.showRateGame();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        Intent plain = shadowOf(activity).getNextStartedActivity();
        assertEquals(OWN_STORE_PAGE, plain.getDataString());
        // Without the store installed, the intent names no component and leaves the choice to the
        // system.
        assertNull(plain.getComponent());

        installPlayStore();
        activity.showRateGame();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(OWN_STORE_PAGE, store.getDataString());
        // With the store installed, the rate intent targets its package.
        assertEquals("com.android.vending", store.getComponent().getPackageName());

        activity.showRateGameExit();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        // The exit variant's negative button opens a page with no component, even with the store
        // installed.
        assertNull(shadowOf(activity).getNextStartedActivity().getComponent());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Its positive button finishes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void storePageOfAnyPackage() {
        SrMainActivity activity = launch();
        activity.OpenDownload("com.example.other");
        assertEquals("market://details?id=com.example.other", nextStarted(activity));
    }

    @Test
    public void shareOffersTheStoreLink() {
        SrMainActivity activity = launch();
        activity.ShareOther();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // The shared text ends with the https store link, not the market URI.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://play.google.com/store/apps/details?id=com.wj.unitytool"));
    }

    @Test
    public void moreGamesListsTheGamesAndOpensThePickedOne() {
        SrMainActivity activity = launch();
        activity.ShowMoreGames();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof iDoingListDialog);
        ListView list = find(dialog.getWindow().getDecorView(), ListView.class, null);
        assertEquals(3, list.getAdapter().getCount());
        // Row 1 is the second game.
        assertEquals("Sample Sniper", list.getAdapter().getItem(1));
        list.performItemClick(null, 1, 1);
        assertEquals("market://details?id=com.example.samplesniper", nextStarted(activity));
        // Picking a row also dismisses the dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void exitAdsRateOrExit() {
        SrMainActivity activity = launch();
        activity.OpenExitAds();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof iDoingExitListDialog);
        assertEquals(3, find(dialog.getWindow().getDecorView(), ListView.class, null).getAdapter().getCount());
        find(dialog.getWindow().getDecorView(), Button.class, "Rate").performClick();
        assertEquals(OWN_STORE_PAGE, nextStarted(activity));
        find(dialog.getWindow().getDecorView(), Button.class, "Exit").performClick();
        // Exit dismisses the dialog and finishes the activity through exitGame.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void appInfoGivesSignatureAndLanguageCountry() {
        SrMainActivity activity = launch();
        Signature signature = new Signature("0a0b0c");
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).signatures = new Signature[] {signature};
        // getSign returns the string form of the package's signature.
        assertEquals(signature.toString(), activity.getSign());

        Locale.setDefault(Locale.US);
        // Language and country joined with a hyphen.
        assertEquals("en-US", activity.getLandC());
    }

    @Test
    public void coinsAreResentUntilUnityTakesThem() {
        SrMainActivity activity = launch();
        PaySuccessSendToU3D.SendCoinsToU3dByPay("30000", activity);
        PaySuccessSendToU3D.SendCoinsToU3dByPay("200", activity);
        ShadowLog.clear();
        launch();
        // The two payments add up, so the next launch resends 30200.
        assertEquals("PayManager.OnPaySuccess(30200)", logs(UnityPlayer.TAG).get(0));

        activity.resetCoinsTmp();
        ShadowLog.clear();
        launch();
        // Once the total is reset, a launch sends nothing.
        assertTrue(logs(UnityPlayer.TAG).isEmpty());
    }
}
