/*
 * Declares callbacks for video-list and album-list updates, each receiving a VideoListInfo; only
 * video-list listeners get a registration method here.
 */
package com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.Videoplyr_others;

public interface VideoListManager {
    interface VideoListManagerListener {
        void onVideoListUpdate(VideoListInfo videoListInfo);
    }

    interface AlbumListManagerListener {
        void onAlbumListUpdate(VideoListInfo videoListInfo);
    }

    void registerListener(VideoListManagerListener videoListManagerListener);
}
