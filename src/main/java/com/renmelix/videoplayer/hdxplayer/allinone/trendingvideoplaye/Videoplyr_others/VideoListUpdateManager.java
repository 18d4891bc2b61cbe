/*
 * Callbacks that apply a deletion or a rename to the video at a list position.
 */
package com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.Videoplyr_others;

public interface VideoListUpdateManager {
    void updateForDeleteVideo(int position);

    void updateForRenameVideo(int position, String name, String path);
}
