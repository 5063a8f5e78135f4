/*
 * Runs an auto-boost loop. Each start posts an ongoing notification that opens MainActivity and
 * has a Stop action, then a main-thread Handler calls MemoryInfo.killBackgroundApps every five
 * seconds. The Stop action comes back to onStartCommand as an intent with the stopAction action.
 * That call cancels the notification and stops the service, and onDestroy clears isRunning so the
 * pending loop ends at its next tick.
 */
package com.dramerix.gamebooster.pro.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.dramerix.gamebooster.pro.R;
import com.dramerix.gamebooster.pro.activity.MainActivity;
import com.dramerix.gamebooster.pro.util.MemoryInfo;

public class MyService extends Service {

    /**
     * The Handler loop and onDestroy share this flag; once it is false, the next scheduled run
     * returns without rescheduling itself.
     */
    boolean isRunning = false;
    String stopAction = "stopSelfService";
    int notificationId = 22;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        isRunning = false;
        Log.d("BoostService", "Service stopped");
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        //get main activity intent
        Intent notificationIntent = new Intent(this, MainActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);

        //create notification builder
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "WGBNC");
        notificationBuilder.setContentTitle(getString(R.string.auto_booster))
                .setOngoing(true)
                .setContentText("Auto Boost is running in background")
                .setSmallIcon(R.drawable.ic_boost_small)
                .setContentIntent(pendingIntent)
                .build();

        //stop action that sends the stop intent back to this service
        Intent serviceIntent = new Intent(this, MyService.class);
        serviceIntent.setAction(stopAction);
        PendingIntent servicePendingIntent = PendingIntent.getService(this, 0, serviceIntent, 0);
        // The action targets this same service, so tapping Stop arrives as another onStartCommand
        // call.
        notificationBuilder.addAction(R.drawable.ic_stop, "Stop", servicePendingIntent);

        //show notification
        notificationManager.notify(notificationId, notificationBuilder.build());

        //cancel notification and stop service
        if (intent != null && stopAction.equals(intent.getAction())) {
            // The notification was just posted above, so it is cancelled here before the service
            // stops itself; a null intent skips this branch and starts boosting.
            notificationManager.cancel(notificationId);
            stopSelf();
            return START_NOT_STICKY;
        }

        Log.d("BoostService", "Service started");
        isRunning = true;
        // Created on the thread running onStartCommand, so every run executes on that thread; the
        // first runs at once, the rest every 5000 ms.
        final Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (isRunning) {
                    Log.d("BoostService", "Boosted");
                    new MemoryInfo(MyService.this).killBackgroundApps();
                    handler.postDelayed(this, 5000);
                }
            }
        });

        // Asks the system to recreate the service after it is killed, which calls onStartCommand
        // again with a null intent.
        return START_STICKY;
    }
}
