package com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.Videoplyr_others;

import com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.Videoplyr_Models.Video_Data_Model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The loaded video library. Each working collection has a separate backup object, so a listener
 * can clear a working copy and refill it from its backup. The folder maps are keyed by folder
 * path and keep the order in which folders were first met.
 */
public class VideoListInfo {
    private final ArrayList<Video_Data_Model> videosList = new ArrayList<>();
    private final ArrayList<Video_Data_Model> videoListBackUp = new ArrayList<>();
    private final HashMap<String, List<Video_Data_Model>> folderListHashMap = new LinkedHashMap<>();
    private final HashMap<String, List<Video_Data_Model>> folderListHashMapBackUp = new LinkedHashMap<>();
    private final ArrayList<Video_Data_Model> newVideoList = new ArrayList<>();
    private final ArrayList<Video_Data_Model> newVideoListBackUp = new ArrayList<>();
    private List<Video_Data_Model> savedVideoList = new ArrayList<>();

    public ArrayList<Video_Data_Model> getVideosList() {
        return videosList;
    }

    public ArrayList<Video_Data_Model> getVideoListBackUp() {
        return videoListBackUp;
    }

    public HashMap<String, List<Video_Data_Model>> getFolderListHashMap() {
        return folderListHashMap;
    }

    public HashMap<String, List<Video_Data_Model>> getFolderListHashMapBackUp() {
        return folderListHashMapBackUp;
    }

    /**
     * Nothing fills the new-video lists; they stay empty.
     */
    public ArrayList<Video_Data_Model> getNewVideoList() {
        return newVideoList;
    }

    public ArrayList<Video_Data_Model> getNewVideoListBackUp() {
        return newVideoListBackUp;
    }

    public void setSavedVideoList(List<Video_Data_Model> savedVideoList) {
        this.savedVideoList = savedVideoList;
    }
}
