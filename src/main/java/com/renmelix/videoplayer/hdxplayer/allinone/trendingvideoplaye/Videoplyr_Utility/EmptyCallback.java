package com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.Videoplyr_Utility;

/**
 * Do-nothing BetterVideoCallback1, for when no floating-screen reaction is wanted.
 */
public class EmptyCallback implements BetterVideoCallback1 {

    @Override
    public void onFloatingScreen() {

    }
}
