/*
 * Checks the Recent tab of Player_Start_Activity, which reads the recently-played list that
 * played() stores as Gson JSON through Preference. Each test builds the main activity with storage
 * granted and a registered MediaStore, stores a list, then swipes to the tab and reads its visible
 * texts. The tab must show entries newest first with one row per path and show "No recent videos"
 * when the list is empty. It must also hand VideoPlayActivity the shown order as its playlist.
 */
package com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.Videoplyr_Fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.R;
import com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.TestSupport;
import com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.Videoplyr_Activities.Player_Start_Activity;
import com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.Videoplyr_Activities.VideoPlayActivity;
import com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.Videoplyr_Models.Recent_Detail_Model;
import com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.Videoplyr_Models.Video_Data_Model;
import com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.Videoplyr_Utility.Preference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class Recent_Video_FragmentTest {
    Application app;
    Player_Start_Activity main;
    ViewPager pager;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TestSupport.registerMediaStore();
        main = Robolectric.buildActivity(Player_Start_Activity.class).setup().get();
        pager = main.findViewById(R.id.view_pager);
    }

    /** Stores the recently-played list as the folder list's tap does: oldest first. */
    void played(String... titles) {
        List<Recent_Detail_Model> list = new ArrayList<>();
        for (String title : titles) {
            Recent_Detail_Model m = new Recent_Detail_Model();
            m.setPath("/sdcard/Movies/" + title);
            m.setTitle(title);
            m.setSize("1.0 MB");
            // 65000 ms is 1 min 5 s, which the rows show as "01:05".
            m.setDuration(65000);
            m.setVideo_id(1);
            list.add(m);
        }
        // List order is call order, so the last title counts as the latest play.
        Preference.setVideoData(app, new Gson().toJson(list));
    }

    /** Shows the Recent tab, as a swipe from the first tab does, and returns its view. */
    View showRecentTab() throws Exception {
        // Going to 0 first makes the move to 1 a real page change even when the pager already
        // shows 1, so a second call re-shows the tab and makes it reread the list.
        pager.setCurrentItem(0);
        pager.setCurrentItem(1);
        TestSupport.idleUntil(() -> true);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof Recent_Video_Fragment) {
                return f.getView();
            }
        }
        // Null when no Recent_Video_Fragment is attached.
        return null;
    }

    @Test
    public void listsPlayedVideosNewestFirstAndPlaysWithShownList() throws Exception {
        played("a.mp4", "b.mp4");

        View tab = showRecentTab();
        // Each row yields four texts, title and size between two "01:05" values from the 65000 ms
        // duration, and b.mp4, stored last, comes first.
        assertEquals(Arrays.asList("01:05", "b.mp4", "1.0 MB", "01:05", "01:05", "a.mp4", "1.0 MB", "01:05"),
                TestSupport.visibleTexts(tab));

        ((RecyclerView) tab.findViewById(R.id.recycle_videolist)).getChildAt(1).performClick();
        // Child 1 is the a.mp4 row, the second one shown.
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("/sdcard/Movies/a.mp4", play.getStringExtra("video_path"));
        List<String> playlist = new ArrayList<>();
        for (Video_Data_Model m : VideoPlayActivity.v_data) {
            playlist.add(m.path);
        }
        // The playlist in the static VideoPlayActivity.v_data follows the shown order, b then a,
        // not the stored order.
        assertEquals(Arrays.asList("/sdcard/Movies/b.mp4", "/sdcard/Movies/a.mp4"), playlist);
    }

    @Test
    public void emptyShowsNoDataAndEachShowingRereadsOnePerPath() throws Exception {
        View tab = showRecentTab();
        assertEquals(Arrays.asList("No recent videos"), TestSupport.visibleTexts(tab));

        // a.mp4 is stored twice, the second time after c.mp4, so it appears once and as the
        // newest.
        played("a.mp4", "b.mp4", "c.mp4", "a.mp4");
        List<String> texts = TestSupport.visibleTexts(showRecentTab());

        // With four texts per row the titles sit at 1, 5 and 9, and three distinct paths give 3 ×
        // 4 = 12 texts.
        assertEquals(Arrays.asList("a.mp4", "c.mp4", "b.mp4"),
                Arrays.asList(texts.get(1), texts.get(5), texts.get(9)));
        assertEquals(12, texts.size());
    }
}
