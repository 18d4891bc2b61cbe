/*
 * Reads and writes ints and strings in the Constant.SHARED_PREFS file, plus one string under key
 * "Utils" in the default preferences file; each writer commits synchronously and each reader
 * supplies its own default.
 */
package com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.Videoplyr_Utility;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

public class Preference {

    /**
     * commit writes to disk synchronously on the calling thread.
     */
    public static void saveDuration(Context ctx, String prmName, int duration) {
        // Every save is logged at error level with its key and value.
        Log.e("Utils", "Saving:" + prmName + ":" + duration);
        SharedPreferences prfs = ctx.getSharedPreferences(Constant.SHARED_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor edtr = prfs.edit();
        edtr.putInt(prmName, duration);
        edtr.commit();
    }

    public static int getDuration(Context ctx, String prmName) {
        Log.e("Utils", "Get:" + prmName);
        // Absent keys give 0; a key holding a non-int value makes getInt throw ClassCastException.
        return ctx.getSharedPreferences(Constant.SHARED_PREFS, Context.MODE_PRIVATE).getInt(prmName, 0);
    }

    public static void saveSettings(Context ctx, String prmName, String settings) {
        SharedPreferences prfs = ctx.getSharedPreferences(Constant.SHARED_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor edtr = prfs.edit();
        edtr.putString(prmName, settings);
        edtr.commit();
    }

    public static String getSettings(Context ctx, String prmName) {
        // Absent keys give the string "0", not an empty string as getVideoData and Emailcheck
        // return.
        return ctx.getSharedPreferences(Constant.SHARED_PREFS, Context.MODE_PRIVATE).getString(prmName, "0");
    }

    /**
     * Stored in the default preferences file under key "Utils", separate from
     * Constant.SHARED_PREFS.
     */
    public static void setVideoData(Context ctx, String s) {
        PreferenceManager.getDefaultSharedPreferences(ctx).edit().putString("Utils", s).commit();
    }

    public static String getVideoData(Context ctx) {
        // Absent data gives an empty string.
        return PreferenceManager.getDefaultSharedPreferences(ctx).getString("Utils", "");
    }
}
