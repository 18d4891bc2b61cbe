/*
 * Produces notifications on one channel and clears them: builder registers the CHANNEL_ID channel
 * and starts a builder with the small icon, notificationForService builds that builder unchanged,
 * and cancelAll removes the app's notifications.
 */
package com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.Videoplyr_Utility;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

import com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.R;

public class NotificationHelper {
     private static final String TAG = NotificationHelper.class.getSimpleName();
    public static final String ANDROID_CHANNEL_REGULAR_ID = "com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.REGULAR";
   public static final String CHANNEL_ID = "com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.ANDROID";
    public static final  String CHANNEL_NM = "Door Channel";
    public static final String CHANNEL_NAME = "Service Channel";

    /**
     * The result carries only the small icon, with no title or text.
     */
    public static Notification notificationForService(Context context) {
        return builder(context).build();
        }

    /**
     * Creates the CHANNEL_ID channel (again is harmless) and starts a notification on it with the
     * app's small icon, which a notification needs to be posted.
     */
    public static Notification.Builder builder(Context context) {
        // Requires API 26 or later, where NotificationChannel and the channel-id Builder
        // constructor exist.
        context.getSystemService(NotificationManager.class).createNotificationChannel(
                new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT));
        return new Notification.Builder(context, CHANNEL_ID).setSmallIcon(R.drawable.ic_play);
    }


    /**
     * Clears every notification this app has posted, not only those on CHANNEL_ID.
     */
    public static void cancelAll(Context context) {
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        manager.cancelAll();
    }


}
