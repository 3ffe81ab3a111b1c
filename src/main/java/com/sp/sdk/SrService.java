/*
 * A started service that does one job per start. When the boot flag is set it first loads the game
 * list itself. It then walks iDoing3d.games in order and notifies the first game whose package is
 * not installed, then stops. Later games are not notified in the same run, and if every game is
 * installed nothing is posted.
 */
package com.sp.sdk;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.IBinder;

/**
 * Posts one notification that promotes a listed game that is not installed; tapping it opens the
 * game's store page.
 */
public class SrService extends Service {
    static final String CHANNEL_ID = "idoing3d";
    static final int NOTIFICATION_ID = 3001;

    @Override
    public IBinder onBind(Intent intent) {
        // Not bindable; only a start request reaches this service.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The flag defaults to true, and the game activity clears it before starting the service,
        // by which time the list is already loaded.
        if (iDoing3d.serviceStartFromBootBroadcastReceiver) {
            // Started at boot: no activity has loaded the list.
            new IDoing3dClient(this).getAds(false);
        }
        for (iDoing3d.Game game : iDoing3d.games) {
            if (!isInstalled(game.packageName)) {
                notify(game);
                // Only the first uninstalled game is notified.
                break;
            }
        }
        // stopSelf(startId) stops only if no newer start has arrived; START_NOT_STICKY keeps the
        // system from restarting the service after it is killed.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    private boolean isInstalled(String packageName) {
        try {
            // getApplicationInfo throws NameNotFoundException for a package that is not installed.
            getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void notify(iDoing3d.Game game) {
        NotificationManager manager = getSystemService(NotificationManager.class);
        // Notifications need a channel from Android 8 on; creating a channel whose id already
        // exists does not add a second one.
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Games", NotificationManager.IMPORTANCE_DEFAULT));
        // Recent Android versions require a mutability flag on PendingIntents; UPDATE_CURRENT with
        // request code 0 lets a later run replace the target package.
        PendingIntent open = PendingIntent.getActivity(this, 0, iDoing3d.marketIntent(game.packageName),
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = new Notification.Builder(this, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(game.title)
                .setContentText("Free download on Google Play")
                .setContentIntent(open)
                .setAutoCancel(true)
                .build();
        // The fixed id replaces any earlier notification instead of stacking a new one.
        manager.notify(NOTIFICATION_ID, notification);
    }
}
