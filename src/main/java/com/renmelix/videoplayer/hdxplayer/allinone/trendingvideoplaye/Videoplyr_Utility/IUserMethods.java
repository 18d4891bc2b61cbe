/*
 * Operations a caller uses to drive a player: playback, duration, starting position, toolbar,
 * swipe gestures on a window and floating mode, with a callback receiving floating-screen events.
 */
package com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.Videoplyr_Utility;

import android.view.Window;

import androidx.appcompat.widget.Toolbar;

/**
 * Player control surface; setCallback takes the BetterVideoCallback that receives
 * onFloatingScreen.
 */
public interface IUserMethods {
    void enableSwipeGestures(Window window);

    int getDuration();

    Toolbar getToolbar();

    void pause();

    void setCallback(BetterVideoCallback betterVideoCallback);

    void setFloatingMode();

    void setInitialPosition(int i);

    void showToolbar();

    void start();
}
