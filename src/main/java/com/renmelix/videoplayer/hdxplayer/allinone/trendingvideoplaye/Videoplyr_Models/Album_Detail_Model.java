/*
 * A serializable record for one folder of videos. It holds the folder's name, its path, a bucket
 * id kept as text and the folder's Video_Data_Model list, all filled and read through plain
 * setters and getters.
 */
package com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.Videoplyr_Models;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One folder of videos. size holds the video count as text.
 */
public class Album_Detail_Model implements Serializable {
    private String foldername;
    /**
     * setPathlist and getPathlist pass this reference on without copying it, so the caller and
     * this model share one list and a change made through either is seen by both.
     */
    private ArrayList<Video_Data_Model> pathlist;
    private String bucket_id;
    private String id;
    private String size;
    private String folder_path;
    private int isLastOpen;

    public String getFoldername() {
        return foldername;
    }

    public void setFoldername(String foldername) {
        this.foldername = foldername;
    }

    public ArrayList<Video_Data_Model> getPathlist() {
        return pathlist;
    }

    public void setPathlist(ArrayList<Video_Data_Model> pathlist) {
        this.pathlist = pathlist;
    }

    public String getBucket_id() {
        return bucket_id;
    }

    public void setBucket_id(String bucket_id) {
        this.bucket_id = bucket_id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getFolder_path() {
        return folder_path;
    }

    public void setFolder_path(String folder_path) {
        this.folder_path = folder_path;
    }

    public void setIsLastOpen(int isLastOpen) {
        this.isLastOpen = isLastOpen;
    }
}
