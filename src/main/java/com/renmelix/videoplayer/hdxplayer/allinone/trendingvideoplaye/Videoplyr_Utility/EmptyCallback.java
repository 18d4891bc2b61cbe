package com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.Videoplyr_Utility;

/**
 * Do-nothing BetterVideoCallback, for when no floating-screen reaction is wanted.
 */
public class EmptyCallback implements BetterVideoCallback {

    @Override
    public void onFloatingScreen() {

    }
}
