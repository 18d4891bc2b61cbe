/*
 * Checks the folder tab of Player_Start_Activity, which is built from videos that TestSupport adds
 * to a registered MediaStore. The first test groups four videos into three folders and opens one
 * folder for a result. It then expects a reload after the opened list reports a deletion. The
 * second opens the option sheet for one video and checks that sharing goes through a chooser
 * carrying a FileProvider content URI. The helpers turn laid-out RecyclerView children into text
 * so rows can be compared as strings.
 */
package com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.Videoplyr_Fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.R;
import com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.TestSupport;
import com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.Videoplyr_Activities.Player_Start_Activity;
import com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.Videoplyr_Activities.VideoList_Activity;
import com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.Videoplyr_Models.VideoData_Model;
import com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.Videoplyr_Models.Video_Data_Model;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class Regular_Video_FragmentTest {

    /**
     * Joins each laid-out child's visible texts with " | ", giving rows such as "Folder | Movies |
     * 2 Video"; only attached children count.
     */
    private static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(String.join(" | ", TestSupport.visibleTexts(list.getChildAt(i))));
        }
        return rows;
    }

    /**
     * Returns the first child whose texts include the given text exactly; the error lists every
     * row to show what was there instead.
     */
    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (TestSupport.visibleTexts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text + " in " + rows(list));
    }

    @Test
    public void listsFoldersOpensOneAndReloadsAfterDelete() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TestSupport.registerMediaStore();
        TestSupport.addVideo(app, "/storage/emulated/0/Movies/a.mp4", "Movies", 1000, 60000);
        TestSupport.addVideo(app, "/storage/emulated/0/Movies/b.mp4", "Movies", 2000, 90000);
        // A video at the storage root has folder "0", which the tab shows as "Internal Memory".
        TestSupport.addVideo(app, "/storage/emulated/0/c.mp4", "0", 3000, 30000);
        TestSupport.addVideo(app, "/storage/emulated/0/DCIM/Camera/d.mp4", "Camera", 4000, 5000);

        Player_Start_Activity main = Robolectric.buildActivity(Player_Start_Activity.class).setup().get();
        final RecyclerView list = main.findViewById(R.id.recycle_adap);
        // Waits for three folders: Movies with two videos, then 0 and Camera with one each.
        TestSupport.idleUntil(() -> list.getChildCount() == 3);
        // Compared as sets because the test does not fix the folder order.
        assertEquals(new HashSet<>(Arrays.asList("Folder | Movies | 2 Video", "Folder | Internal Memory | 1 Video",
                "Folder | Camera | 1 Video")), new HashSet<>(rows(list)));

        row(list, "Movies").performClick();
        // The folder is opened for a result, which later carries IS_DELETED back to the tab.
        ShadowActivity.IntentForResult opened = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(VideoList_Activity.class.getName(), opened.intent.getComponent().getClassName());
        List<String> paths = new ArrayList<>();
        for (Video_Data_Model video : (ArrayList<Video_Data_Model>) opened.intent.getSerializableExtra("FilesList")) {
            paths.add(video.path);
        }
        // Only the Movies videos are passed in FilesList, a before b.
        assertEquals(Arrays.asList("/storage/emulated/0/Movies/a.mp4", "/storage/emulated/0/Movies/b.mp4"), paths);

        // The folder's list deleted a.mp4 (file and MediaStore row) and reports it on return.
        app.getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                MediaStore.Video.Media.DATA + "=?", new String[]{"/storage/emulated/0/Movies/a.mp4"});
        // The MediaStore row is gone before the result arrives, so the reload that IS_DELETED
        // triggers counts one video in Movies.
        shadowOf(main).receiveResult(opened.intent, Activity.RESULT_OK, new Intent().putExtra("IS_DELETED", true));
        assertTrue(TestSupport.idleUntil(() -> rows(list).contains("Folder | Movies | 1 Video")));
    }

    @Test
    public void optionSheetSharesThroughFileProvider() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Player_Start_Activity main = Robolectric.buildActivity(Player_Start_Activity.class).setup().get();
        // The fragment is taken from the activity's attached fragments rather than built alone, so
        // it has its host and view.
        Regular_Video_Fragment fragment = (Regular_Video_Fragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof Regular_Video_Fragment).findFirst().get();
        File a = new File(Environment.getExternalStorageDirectory(), "Movies/a.mp4");
        VideoData_Model video = new VideoData_Model();
        video.setPath(a.getPath());

        fragment.showVideoOption(video, new ImageView(main));
        ShadowDialog.getLatestDialog().findViewById(R.id.share_vid_option).performClick();
        // The started activity is a chooser, and the send intent sits in its EXTRA_INTENT.
        Intent send = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The stream must be the URI FileProvider builds for the file under the authority of the
        // package name plus ".provider".
        assertEquals(FileProvider.getUriForFile(app, app.getPackageName() + ".provider", a), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
