package com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.Videoplyr_Utility;

import android.content.Context;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.Videoplyr_Activities.VideoPlayActivity;
import com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.Videoplyr_Adapters.Video_List_Adapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Static helpers for time and size text, the media store and the files of a folder. The text
 * itself comes from the formatters in VideoPlayActivity and Video_List_Adapter.
 */
public class Utility {
    private static final String TAG = Utility.class.getSimpleName();

    public static String millisecondsToTime(int milliseconds) {
        return VideoPlayActivity.getDuration(milliseconds);
    }

    /**
     * Removes the media store row of a deleted file, so the folder list no longer shows it.
     */
    public static void DeleteContentResolverValue(Context context, String path) {
        int rows = context.getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                MediaStore.Video.Media.DATA + "=?", new String[]{path});
        Log.d(TAG, "DeleteContentResolverValue: " + path + " rows " + rows);
    }

    /**
     * Returns the file path of a content://media URI, or an empty string when it has none (the
     * player treats an empty path as a failure).
     */
    public static String getRealPathFromURI(Context context, Uri contentUri) {
        String path = "";
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(contentUri, new String[]{MediaStore.Video.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                String data = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                if (data != null) {
                    path = data;
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "getRealPathFromURI: " + contentUri, e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return path;
    }

    public static String getFileSize(long size) {
        return Video_List_Adapter.humanReadableByteCount(size);
    }

    /**
     * Reads the duration from the file itself. An unreadable file gives an empty string.
     */
    public static String getVideoDuration(String path, Context context) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (time != null) {
                return Video_List_Adapter.getDuration(Long.parseLong(time));
            }
        } catch (Exception e) {
            Log.e(TAG, "getVideoDuration: " + path, e);
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
            }
        }
        return "";
    }

    /**
     * The files directly inside the folder, without sub-folders: callers rebuild a file's path
     * from the folder and the file name. A missing folder gives an empty list.
     */
    public static List<File> getFiles(File folder) {
        List<File> files = new ArrayList<>();
        File[] list = folder.listFiles();
        if (list != null) {
            for (File file : list) {
                if (file.isFile()) {
                    files.add(file);
                }
            }
        }
        return files;
    }
}
