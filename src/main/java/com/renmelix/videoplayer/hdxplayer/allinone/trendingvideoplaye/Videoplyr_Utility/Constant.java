/*
 * Gathers app-wide string keys and process-wide mutable state: the preference-file name, key names
 * for playback and video data, and a mutable name and album list any class can read or replace.
 */
package com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.Videoplyr_Utility;

import com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.Videoplyr_Models.Album_Detail_Model;

import java.util.ArrayList;

public class Constant {

    /**
     * The preferences file that Preference and Emailcheck read and write.
     */
    public static final String SHARED_PREFS = "ConnectPreferences";
    /**
     * The string values are the stored keys themselves, so changing one, even its spelling, makes
     * entries saved under the old key unreachable.
     */
    public static final String LAST_POSITON = "LAST_POSITON";
    public static final String LAST_GROUP_POSITON = "LAST_GROUP_POSITON";
    public static final String LAST_VIDEO_PATH = "LAST_VIDEO_PATH";
    public static String name = "";

    public static final String DIRECTORY_PATH = "directory_path";

    public static final String VIDEO_PATH = "video_path";

    public static final String TOTAL_SECOND = "total_second";
    public static final String TOTAL_MINUTE = "total_minute";
    public static final String TOTAL_HOUR = "total_hour";
    public static final String SECOND = "second";
    public static final String MINUTE = "minute";
    public static final String HOUR = "hour";
    public static final String SEEK_TO = "current_position";
    public static final String RESOLUTION = "resolution";

    public static final String DURATION = "duration";
    public static final String LAST_PLYED_VIDEO = "last_played_video";
    public  static final String  LAST_BUCKET = "last_bucket";
    /**
     * One list shared by every caller in the process, so an album added or removed anywhere is
     * seen by all readers.
     */
    public static ArrayList<Album_Detail_Model> groups = new ArrayList<>();


}
