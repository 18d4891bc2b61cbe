package com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.Videoplyr_Utility;

import android.content.Context;

import com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.Videoplyr_Activities.VideoPlayActivity;

/**
 * Player time labels. Album_Adapter keeps an instance, but reads nothing from it.
 */
public class Utils {

    public Utils(Context context) {
    }

    public static String stringForTime(int timeMs) {
        return VideoPlayActivity.getDuration(timeMs);
    }
}
