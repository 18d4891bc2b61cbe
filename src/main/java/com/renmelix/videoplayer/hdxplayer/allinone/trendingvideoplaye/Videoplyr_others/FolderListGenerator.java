/*
 * Flattens a map of folder path to videos into one new list; an empty map gives an empty list.
 */
package com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.Videoplyr_others;

import com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.Videoplyr_Models.Video_Data_Model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FolderListGenerator {

    /**
     * Every folder's videos in one list, folder after folder in the map's order.
     */
    public static List<Video_Data_Model> getSavedVideoListFromFolderHashMap(HashMap<String, List<Video_Data_Model>> folderListHashMap) {
        List<Video_Data_Model> savedVideoList = new ArrayList<>();
        // values() walks the map in its own order, so a LinkedHashMap keeps folders in insertion
        // order; the same model object in two folders appears twice.
        for (List<Video_Data_Model> videos : folderListHashMap.values()) {
            savedVideoList.addAll(videos);
        }
        return savedVideoList;
    }
}
