/*
 * Static helpers: full-string email validation with the platform pattern, and string lookup in the
 * Constant.SHARED_PREFS file, returning an empty string for an absent key.
 */
package com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.Videoplyr_Utility;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Patterns;

public class Emailcheck {
    public static boolean isValidEmailAddress(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static String getFromUserDefaults(Context cntx, String prm) {
        SharedPreferences prfs = cntx.getSharedPreferences(Constant.SHARED_PREFS, Context.MODE_PRIVATE);
        return prfs.getString(prm, "");
    }
}
