/*
 * Static helpers that read and write typed values in one app-private preferences file named by
 * PREF_NAME. Each setter gets a fresh editor through getEditor, writes one key and commits it, and
 * each getter reads through getPreferences, returning the caller's default when the key is absent.
 * The string constants are key names for values kept in that file; VideoList_Activity, for
 * example, reads FBADSBANNER as its banner placement id.
 */
package com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPref {

    public static final String BANNER = "BANNER";
    public static final String NATIVE_ADS = "NATIVE_ADS";
    public static final String INTERSTITIAL = "INTERSTITIAL";
    /**
     * Context.MODE_PRIVATE keeps the file readable and writable only by this app.
     */
    public static final int MODE = Context.MODE_PRIVATE;
    public static final String PREF_NAME = "PREF_PROFILE";
    public static final String UNITY_GAME_ID = "UNITY_GAME_ID";
    public static final String ADMOB_APP_ID = "ADMOB_APP_ID";
    public static final String STARTAPPADSID = "STARTAPPADSID";
    public static final String FBADSBANNER = "FBADSBANNER";
    public static final String FBADSNATIVE = "FBADSNATIVE";
    public static final String FBADSINTERSTITIAL = "FBADSINTERSTITIAL";
    public static final String APP_IS_ACTIVE = "APP_IS_ACTIVE";
    public static final String APP_UPDATE_MASSAGE = "APP_UPDATE_MASSAGE";
    public static final String APP_NEW_PACKAGE = "APP_NEW_PACKAGE";

    public static void setBoolean(final Context context, final String KEY, final boolean value) {
        // commit() writes the change to storage before it returns, on the calling thread; its
        // success flag is discarded here, as in every setter.
        getEditor(context).putBoolean(KEY, value).commit();
    }

    public static boolean getBoolean(final Context context, final String KEY, final boolean DEFAULT_VALUE) {
        // Reading a key that was stored with a different type makes SharedPreferences throw a
        // ClassCastException rather than return the default.
        return getPreferences(context).getBoolean(KEY, DEFAULT_VALUE);
    }

    public static void setInteger(final Context context, final String KEY, final int value) {
        getEditor(context).putInt(KEY, value).commit();
    }

    public static int getInteger(final Context context, final String KEY, final int DEFAULT_VALUE) {
        return getPreferences(context).getInt(KEY, DEFAULT_VALUE);
    }

    public static void setString(final Context context, final String KEY, final String value) {
        getEditor(context).putString(KEY, value).commit();
    }

    public static String getString(final Context context, final String KEY, final String DEFAULT_VALUE) {
        return getPreferences(context).getString(KEY, DEFAULT_VALUE);
    }

    public static void setFloat(final Context context, final String KEY, final float value) {
        getEditor(context).putFloat(KEY, value).commit();
    }

    public static float getFloat(final Context context, final String KEY, final float DEFAULT_VALUE) {
        return getPreferences(context).getFloat(KEY, DEFAULT_VALUE);
    }

    public static void setLong(final Context context, final String KEY, final long value) {
        getEditor(context).putLong(KEY, value).commit();
    }

    public static long getLong(final Context context, final String KEY, final long DEFAULT_VALUE) {
        return getPreferences(context).getLong(KEY, DEFAULT_VALUE);
    }

    public static SharedPreferences getPreferences(final Context context) {
        // Every helper goes through this lookup, so all keys share the single PREF_NAME file.
        return context.getSharedPreferences(PREF_NAME, MODE);
    }

    public static SharedPreferences.Editor getEditor(final Context context) {
        return getPreferences(context).edit();
    }

    public static void clearlogin(final Context context) {
        // clear() removes every key in the file, including ad ids and app flags, not only login
        // data.
        getPreferences(context).edit().clear().commit();
    }
}
