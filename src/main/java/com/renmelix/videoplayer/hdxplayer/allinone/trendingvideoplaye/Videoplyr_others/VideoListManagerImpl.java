package com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.Videoplyr_others;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;

import com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.Videoplyr_Models.Video_Data_Model;
import com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.Videoplyr_Utility.Utility;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads every video of the media store once, on a worker thread, as soon as it is built. The
 * result is kept and handed to listeners on the main thread: those registered before the load
 * get it when it ends, those registered after get it at once. A reload needs a new instance.
 */
public class VideoListManagerImpl implements VideoListManager {
    private static final String TAG = VideoListManagerImpl.class.getSimpleName();
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<VideoListManagerListener> listeners = new ArrayList<>();
    private VideoListInfo videoListInfo;

    /**
     * Every caller passes 3, and nothing shows what it selects, so it is not used.
     */
    public VideoListManagerImpl(Context context, int i) {
        this.context = context.getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final VideoListInfo info = loadVideoList();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        videoListInfo = info;
                        for (VideoListManagerListener listener : listeners) {
                            listener.onVideoListUpdate(videoListInfo);
                        }
                        listeners.clear();
                    }
                });
            }
        }).start();
    }

    /**
     * Called on the main thread.
     */
    @Override
    public void registerListener(VideoListManagerListener videoListManagerListener) {
        if (videoListInfo != null) {
            videoListManagerListener.onVideoListUpdate(videoListInfo);
        } else if (!listeners.contains(videoListManagerListener)) {
            listeners.add(videoListManagerListener);
        }
    }

    /**
     * One Video_Data_Model per media store row with a path, grouped by the folder that holds the
     * file. The working lists start as copies of the backups. A failed query gives an empty
     * library.
     */
    private VideoListInfo loadVideoList() {
        VideoListInfo info = new VideoListInfo();
        String[] projection = {
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.TITLE,
                MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Video.Media.BUCKET_ID,
                MediaStore.Video.Media.SIZE,
                MediaStore.Video.Media.DATE_ADDED,
                MediaStore.Video.Media.MIME_TYPE,
                MediaStore.Video.Media.WIDTH,
                MediaStore.Video.Media.HEIGHT};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null, null);
            while (cursor != null && cursor.moveToNext()) {
                String path = getString(cursor, MediaStore.Video.Media.DATA);
                if (path == null) {
                    continue;
                }
                File file = new File(path);
                Video_Data_Model vd = new Video_Data_Model();
                vd.path = path;
                vd.video_id = getString(cursor, MediaStore.Video.Media._ID);
                vd.title = getString(cursor, MediaStore.Video.Media.TITLE);
                if (vd.title == null) {
                    vd.title = file.getName();
                }
                vd.duration = getLong(cursor, MediaStore.Video.Media.DURATION);
                vd.folderpath = file.getParent();
                // The bucket name is the folder's name; the file's parent stands in when the row
                // has none.
                vd.bucket_name = getString(cursor, MediaStore.Video.Media.BUCKET_DISPLAY_NAME);
                if (vd.bucket_name == null && file.getParentFile() != null) {
                    vd.bucket_name = file.getParentFile().getName();
                }
                vd.bucket_id = getString(cursor, MediaStore.Video.Media.BUCKET_ID);
                vd.size = Utility.getFileSize(getLong(cursor, MediaStore.Video.Media.SIZE));
                vd.date1 = getLong(cursor, MediaStore.Video.Media.DATE_ADDED);
                vd.date = String.valueOf(vd.date1);
                vd.mime_type = getString(cursor, MediaStore.Video.Media.MIME_TYPE);
                vd.width = (int) getLong(cursor, MediaStore.Video.Media.WIDTH);
                vd.height = (int) getLong(cursor, MediaStore.Video.Media.HEIGHT);

                info.getVideoListBackUp().add(vd);
                List<Video_Data_Model> folder = info.getFolderListHashMapBackUp().get(vd.folderpath);
                if (folder == null) {
                    folder = new ArrayList<>();
                    info.getFolderListHashMapBackUp().put(vd.folderpath, folder);
                }
                folder.add(vd);
            }
        } catch (Exception e) {
            Log.e(TAG, "loadVideoList: ", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        info.getVideosList().addAll(info.getVideoListBackUp());
        info.getFolderListHashMap().putAll(info.getFolderListHashMapBackUp());
        Log.d(TAG, "loadVideoList: " + info.getVideoListBackUp().size() + " videos in "
                + info.getFolderListHashMapBackUp().size() + " folders");
        return info;
    }

    /**
     * A column the row does not have reads as null.
     */
    private static String getString(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 ? null : cursor.getString(index);
    }

    /**
     * A column the row does not have, or a null value, reads as 0.
     */
    private static long getLong(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 || cursor.isNull(index) ? 0 : cursor.getLong(index);
    }
}
