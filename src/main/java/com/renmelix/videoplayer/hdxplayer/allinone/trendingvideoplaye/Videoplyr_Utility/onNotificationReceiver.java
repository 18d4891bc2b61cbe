/*
 * Posts a reminder notification that opens Player_Start_Activity when a broadcast arrives while
 * another package's activity is on top and the stored "is_notification_on" value is empty.
 * onReceive saves the context in a field that displayNotification reads, so onReceive must run
 * first.
 */
package com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.Videoplyr_Utility;

import android.app.ActivityManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationManagerCompat;

import com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.R;
import com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.Videoplyr_Activities.Player_Start_Activity;

public class onNotificationReceiver extends BroadcastReceiver {
    Context N_CNTX;

    @Override
    public void onReceive(Context context, Intent intent) {
        N_CNTX = context;
        // Only when this app is not the top task and the notification preference is unset
        if (!((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1).get(0).topActivity.getPackageName().equalsIgnoreCase(context.getPackageName())) {
            if (Emailcheck.getFromUserDefaults(context, "is_notification_on").equals("")) {
                // Id 555 serves as both notification id and pending-intent request code, so each
                // broadcast replaces the earlier notification rather than adding another.
                displayNotification("try new backgrounds4k everyday !!!", context.getResources().getString(R.string.app_name), "", 555);
            }
        }
    }

    public void displayNotification(String msg, String title, String subMsg, int id) {
        Intent intent = new Intent(N_CNTX, Player_Start_Activity.class);
        // Reuses an existing Player_Start_Activity and clears activities above it instead of
        // stacking a new instance.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Same request code plus FLAG_UPDATE_CURRENT updates the existing pending intent rather
        // than creating a second.
        PendingIntent pending = PendingIntent.getActivity(N_CNTX, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationManagerCompat.from(N_CNTX).notify(id, NotificationHelper.builder(N_CNTX)
                .setContentTitle(title).setContentText(msg).setSubText(subMsg)
                .setContentIntent(pending).setAutoCancel(true).build());
    }
}
