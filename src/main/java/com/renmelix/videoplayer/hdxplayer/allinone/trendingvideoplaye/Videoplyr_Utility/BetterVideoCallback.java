/*
 * Single-method listener through which a player reports its floating-screen event.
 */
package com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.Videoplyr_Utility;

public interface BetterVideoCallback {

    public void onFloatingScreen();
}
