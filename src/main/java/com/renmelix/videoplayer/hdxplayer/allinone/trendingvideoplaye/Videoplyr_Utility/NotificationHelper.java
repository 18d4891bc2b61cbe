package com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.Videoplyr_Utility;

import android.app.Notification;
import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

public class NotificationHelper {
     private static final String TAG = NotificationHelper.class.getSimpleName();
    public static final String ANDROID_CHANNEL_REGULAR_ID = "com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.REGULAR";
   public static final String CHANNEL_ID = "com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.ANDROID";
    public static final  String CHANNEL_NM = "Door Channel";
    public static final String CHANNEL_NAME = "Service Channel";

    public static Notification notificationForService(Context context) {
        // This Builder constructor exists only from API 26. On those versions CHANNEL_ID must name
        // an already created channel before the notification is posted.
        Notification.Builder  vBuilder = new Notification.Builder(context ,CHANNEL_ID);
        return vBuilder.build();
        }


    /**
     * Removes every notification this app has posted, not only the service one.
     */
    public static void cancelAll(Context context) {
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        manager.cancelAll();
    }


}
