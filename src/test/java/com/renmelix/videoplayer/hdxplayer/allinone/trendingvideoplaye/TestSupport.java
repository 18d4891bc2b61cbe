/*
 * Backs the Robolectric tests with an in-memory SQLite table registered under the MediaStore
 * authority, so resolver queries and inserts on video URIs land in it, plus helpers that wait on
 * the main looper and read what a screen shows. registerMediaStore has to run before addVideo,
 * whose insert goes through the content resolver to that provider. waitForStart builds on
 * idleUntil to catch the next started activity, and visibleTexts walks a view tree for the texts a
 * user would see.
 */
package com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Shared by the tests and the start runner: a MediaStore of video rows, waiting on the main
 * looper, and reading a screen's visible texts.
 */
public class TestSupport {

    /**
     * The device's MediaStore videos: an in-memory table behind the MediaStore authority.
     */
    public static class FakeMediaStore extends ContentProvider {
        /**
         * Created in onCreate as an in-memory database, so each provider built starts empty; every
         * operation reads or writes its one video table, whichever URI it is given.
         */
        SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            // The column names are the MediaStore column strings, so projections and selections
            // written with MediaStore.Video.Media constants work unchanged.
            db.execSQL("CREATE TABLE video (_id INTEGER PRIMARY KEY, _data TEXT, title TEXT, duration INTEGER,"
                    + " bucket_display_name TEXT, bucket_id TEXT, _size INTEGER, date_added INTEGER,"
                    + " mime_type TEXT, width INTEGER, height INTEGER)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            String where = selection;
            String[] whereArgs = args;
            // The collection URI has three path segments (external, video, media); a fourth is a
            // row id, as in .../media/7, so the caller's selection and args are replaced by a
            // lookup on _id.
            if (uri.getPathSegments().size() > 3) {
                where = "_id=?";
                whereArgs = new String[]{uri.getLastPathSegment()};
            }
            return db.query("video", projection, where, whereArgs, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // db.insert returns the new row id, which is appended to the given URI; the first
            // insert into the collection yields .../media/1, which query then answers through the
            // id branch.
            return Uri.withAppendedPath(uri, String.valueOf(db.insert("video", null, values)));
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return db.delete("video", selection, args);
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return db.update("video", values, selection, args);
        }

        @Override
        public String getType(Uri uri) {
            return "video/mp4";
        }
    }

    public static void registerMediaStore() {
        ProviderInfo info = new ProviderInfo();
        info.authority = MediaStore.AUTHORITY;
        Robolectric.buildContentProvider(FakeMediaStore.class).create(info);
    }

    /**
     * Adds a video row and returns its content URI.
     */
    public static Uri addVideo(android.content.Context context, String path, String bucket, long size, long duration) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.DATA, path);
        // The title is the file name after the last slash: /x/Movies/a.mp4 gives a.mp4.
        values.put(MediaStore.Video.Media.TITLE, path.substring(path.lastIndexOf('/') + 1));
        values.put(MediaStore.Video.Media.BUCKET_DISPLAY_NAME, bucket);
        // The bucket id is the name's hash code as text, so rows with the same bucket name share
        // an id.
        values.put(MediaStore.Video.Media.BUCKET_ID, String.valueOf(bucket.hashCode()));
        values.put(MediaStore.Video.Media.SIZE, size);
        values.put(MediaStore.Video.Media.DURATION, duration);
        return context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * Runs the main looper, its clock 50 ms on each round, letting other threads work between
     * rounds, until the condition holds or ten seconds pass.
     */
    public static boolean idleUntil(Callable<Boolean> condition) throws Exception {
        // The ten-second limit is wall time, not the looper's clock; when it runs out the result
        // is false, which waitForStart ignores.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // idleFor advances the looper clock by 50 ms so delayed posts come due, and the sleep
            // below leaves background threads real time to post their results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.call()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    public static Intent waitForStart(final Activity activity) throws Exception {
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(activity).peekNextStartedActivity() != null;
            }
        });
        // If nothing started in time, this returns null.
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * The texts of the shown TextViews below a view, in layout order.
     */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        // isShown also checks ancestors, so a view under a hidden parent contributes nothing and
        // its children are not visited.
        if (!view.isShown()) {
            return texts;
        }
        // Empty TextViews are skipped; EditTexts and Buttons are TextViews and count too.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are visited depth-first in index order, which fixes the order of texts in
            // the result.
            for (int i = 0; i < group.getChildCount(); i++) {
                texts.addAll(visibleTexts(group.getChildAt(i)));
            }
        }
        return texts;
    }
}
