/*
 * Checks the WhatsApp Status tab, which lists video files found in a Statuses folder under
 * external storage. status() writes a file of a given size and registers its duration with the
 * shadow media retriever. showStatusTab() opens the main screen on page 2 and waits for the first
 * scan, so files must exist before it runs to be seen by that scan. The first test covers the
 * listed row, playing, the details dialog and deletion through the row's menu. The second covers
 * the not-found view, try again, the swipe rescan and the thread on which a scan's results reach
 * the shown list.
 */
package com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.Videoplyr_Fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.R;
import com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.TestSupport;
import com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.Videoplyr_Activities.Player_Start_Activity;
import com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.Videoplyr_Activities.VideoPlayActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class Whatsapp_Status_Video_FragmentTest {
    /**
     * Created in setUp; status() writes its files here.
     */
    File dir = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses");
    Player_Start_Activity main;
    Whatsapp_Status_Video_Fragment tab;
    RecyclerView rows;

    @Before
    public void setUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TestSupport.registerMediaStore();
        dir.mkdirs();
    }

    File status(String name, int bytes, String durationMs) throws Exception {
        File f = new File(dir, name);
        // The content is all zeros; only the byte count matters, for the shown size.
        Files.write(f.toPath(), new byte[bytes]);
        // Registers the duration under the file's path so the retriever returns it without real
        // media data.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(f.getPath()),
                MediaMetadataRetriever.METADATA_KEY_DURATION, durationMs);
        return f;
    }

    /** Opens the main screen on its Status tab and waits for the first scan. */
    void showStatusTab() throws Exception {
        main = Robolectric.buildActivity(Player_Start_Activity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(2);
        // Polls until the Status fragment has a view and its list is visible, which marks the end
        // of the first scan.
        TestSupport.idleUntil(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof Whatsapp_Status_Video_Fragment && f.getView() != null) {
                    tab = (Whatsapp_Status_Video_Fragment) f;
                }
            }
            return tab != null && tab.getView().findViewById(R.id.wp_stats_vid_list).getVisibility() == View.VISIBLE;
        });
        rows = tab.getView().findViewById(R.id.wp_stats_vid_list);
        // Lets pending UI work settle so the list's rows are laid out before the tests read them.
        TestSupport.idleUntil(() -> true);
    }

    /**
     * Opens row 0's option menu and clicks the item at the given index, with 0 for delete and 1
     * for details in these tests, and returns the dialog that item shows.
     */
    Dialog menu(int item) throws Exception {
        rows.getChildAt(0).findViewById(R.id.video_option).performClick();
        ListView items = tab.powerMenu.getMenuListView();
        items.performItemClick(items.getChildAt(item), item, item);
        TestSupport.idleUntil(() -> true);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void listsNonEmptyStatusesPlaysAndOffersDeleteAndDetails() throws Exception {
        File s1 = status("s1.mp4", 1536, "65000");
        // A zero-byte file must be left out of the list.
        status("empty.mp4", 0, "1000");
        showStatusTab();

        // 1536 bytes is 1536 / 1024 = 1.5 KB, and 65000 ms shows as "01:05".
        assertEquals(Arrays.asList("01:05", "s1.mp4", "1.5 KB"), TestSupport.visibleTexts(rows));

        rows.getChildAt(0).performClick();
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(s1.getPath(), play.getStringExtra("video_path"));
        // The playlist in VideoPlayActivity.v_data starts with the tapped status.
        assertEquals(s1.getPath(), VideoPlayActivity.v_data.get(0).path);

        // The details text is name, path and size separated by blank lines.
        Dialog details = menu(1);
        assertEquals("s1.mp4\n\n" + s1.getPath() + "\n\n1.5 KB",
                TestSupport.visibleTexts(details.getWindow().getDecorView()).get(0));
        ((AlertDialog) details).getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        ((AlertDialog) menu(0)).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The file goes, and the rescan drops its row.
        assertTrue(TestSupport.idleUntil(() -> tab.getView().findViewById(R.id.btn_cntnnt_fnd).isShown()));
        // The file itself is removed, not only its row.
        assertFalse(s1.exists());
    }

    @Test
    public void emptyShowsNotFoundAndTryAgainAndSwipeRescan() throws Exception {
        showStatusTab();
        View notFound = tab.getView().findViewById(R.id.btn_cntnnt_fnd);
        SwipeRefreshLayout swipe = tab.getView().findViewById(R.id.wp_referesh_layour);
        // With no statuses only the not-found view shows, and the swipe layout holding the list is
        // hidden.
        assertTrue(notFound.isShown());
        assertFalse(swipe.isShown());

        status("s1.mp4", 100, "1000");
        // Try again rescans and picks up the file written after the first scan.
        tab.getView().findViewById(R.id.wp_tryagn_btn).performClick();
        assertTrue(TestSupport.idleUntil(() -> rows.getChildCount() == 1));
        assertFalse(notFound.isShown());

        status("s2.mp4", 100, "1000");
        long t = SystemClock.uptimeMillis();
        // A downward drag from y 10 to 800 in steps of 50 is long enough to start a refresh, as
        // asserted next.
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 50; y <= 800; y += 50) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 800, 0));
        assertTrue(swipe.isRefreshing());
        // The layout calls its listener when the spinner's animation ends, which needs drawn frames.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        // mListener is private, so reflection is needed to call it directly.
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // Both files are listed, and the spinner has stopped once the scan ends.
        assertTrue(TestSupport.idleUntil(() -> rows.getChildCount() == 2 && !swipe.isRefreshing()));

        // The scan runs on its own thread; the shown list changes on the main thread alone, with
        // the adapter told, so no stale row stays to be tapped meanwhile.
        List<Runnable> held = new ArrayList<>();
        // AsyncTask work is held in this list instead of running, so the test controls when the
        // scan happens.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        TestSupport.idleUntil(() -> true);
        // Before the scan runs, the shown list is already cleared on the main thread.
        assertEquals(0, rows.getChildCount());
        // The held task is the single scan started by this refresh.
        Thread scan = new Thread(held.get(0));
        scan.start();
        scan.join();
        // Right after the scan thread ends, vdList is still empty because the scan's results reach
        // it only on the main thread.
        assertTrue(tab.vdList.isEmpty());
        // Idling the main looper delivers the two found files.
        assertTrue(TestSupport.idleUntil(() -> rows.getChildCount() == 2));
    }
}
