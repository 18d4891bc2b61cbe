package com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.Videoplyr_Models;

/**
 * Getter view of a Video_Data_Model. It adds no field, so it keeps the parent's path equality and
 * hash (a list of Video_Data_Model finds it by path) and the parent's JSON field names.
 */
public class VideoData_Model extends Video_Data_Model {

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getTitle() {
        return title;
    }

    public String getSize() {
        return size;
    }

    public double getDuration() {
        return duration;
    }

    public String getFolderpath() {
        return folderpath;
    }

    public String getDate() {
        return date;
    }

    /**
     * video_id is stored as text; a non-numeric or missing id throws NumberFormatException.
     */
    public long getVideo_id() {
        return Long.parseLong(video_id);
    }

    public String getVideo_thumnail() {
        return video_thumnail;
    }
}
