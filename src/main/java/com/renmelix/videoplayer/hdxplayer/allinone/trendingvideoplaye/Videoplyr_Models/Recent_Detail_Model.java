package com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.Videoplyr_Models;

/**
 * One entry of the recently played list that Preference keeps as JSON. It has the same fields as
 * VideoData_Model, so the list can be decoded as either class without losing anything, and two
 * entries with the same path are equal.
 */
public class Recent_Detail_Model extends VideoData_Model {

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDuration(double duration) {
        this.duration = duration;
    }

    public void setFolderpath(String folderpath) {
        this.folderpath = folderpath;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setVideo_id(long video_id) {
        this.video_id = String.valueOf(video_id);
    }

    public void setVideo_thumnail(String video_thumnail) {
        this.video_thumnail = video_thumnail;
    }

    public String getBucket_id() {
        return bucket_id;
    }

    public String getBucket_name() {
        return bucket_name;
    }
}
