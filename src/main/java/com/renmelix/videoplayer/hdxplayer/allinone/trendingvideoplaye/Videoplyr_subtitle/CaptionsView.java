package com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.Videoplyr_subtitle;

/**
 * Holds only the caption types named by the player's caption methods, which do nothing.
 */
public class CaptionsView {

    public enum CMime {
    }

    public interface CaptionsViewLoadListener {
    }
}
