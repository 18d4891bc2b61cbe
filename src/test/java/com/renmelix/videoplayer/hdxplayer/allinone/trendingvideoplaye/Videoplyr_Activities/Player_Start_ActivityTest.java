/*
 * Checks the start screen with the network reported down. One test follows the splash screen to
 * the main screen, expects three named tabs, stores one played video in preferences as Gson JSON
 * and waits for its title and size on the Recent tab. The other opens the rate dialog twice: its
 * rate button starts a view intent on the app's store page and dismisses the dialog, its no-thanks
 * button only dismisses it.
 */
package com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.Videoplyr_Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.R;
import com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.TestSupport;
import com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.Videoplyr_Models.Recent_Detail_Model;
import com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.Videoplyr_Utility.Preference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class Player_Start_ActivityTest {
    Application app;

    @Before
    public void offlineWithStorage() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // No active network, and mobile and wifi both marked disconnected, so the active-network
        // and the per-type lookups all report offline.
        ShadowConnectivityManager network = shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
        network.setActiveNetworkInfo(null);
        for (int type : new int[]{ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            // Arguments: detailed state, network type, subtype 0, available, state.
            network.setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, type, 0,
                    true, NetworkInfo.State.DISCONNECTED));
        }
    }

    @Test
    public void splashReachesThreeTabsAndRecentShowsPlayedVideo() throws Exception {
        // The splash screen runs until it starts its next activity, and that very intent builds
        // the main screen.
        Intent fromSplash = TestSupport.waitForStart(Robolectric.buildActivity(Welcome_Player_Activity.class).setup().get());
        Player_Start_Activity main = Robolectric.buildActivity(Player_Start_Activity.class, fromSplash).setup().get();
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        assertEquals(3, tabs.getTabCount());
        assertEquals(Arrays.asList("Videos", "Recent", "Status"), Arrays.asList(tabs.getTabAt(0).getText().toString(),
                tabs.getTabAt(1).getText().toString(), tabs.getTabAt(2).getText().toString()));

        // A video is played from a folder's list, which stores it as Video_List_Adapter does.
        Recent_Detail_Model played = new Recent_Detail_Model();
        played.setTitle("holiday");
        played.setPath("/storage/emulated/0/Movies/holiday.mp4");
        played.setSize("1.5 MB");
        played.setDuration(65000);
        played.setVideo_id(7);
        // Stored as a one-element JSON array before the Recent tab is selected, so the tab finds
        // it when shown.
        Preference.setVideoData(main, new Gson().toJson(Arrays.asList(played)));

        tabs.getTabAt(1).select();
        View recent = main.findViewById(R.id.recycle_videolist);
        // The list may fill after selection, so the looper runs until the title shows; the size
        // string then appears exactly as stored.
        assertTrue(TestSupport.idleUntil(() -> TestSupport.visibleTexts(recent).contains("holiday")));
        assertTrue(TestSupport.visibleTexts(recent).contains("1.5 MB"));
    }

    @Test
    public void ratingDialogOpensStorePageOrCloses() {
        Player_Start_Activity main = Robolectric.buildActivity(Player_Start_Activity.class).setup().get();

        main.findViewById(R.id.btn_rate).performClick();
        // getLatestDialog gives the most recently created dialog, so the second press below is
        // checked on a new one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.rate_us).performClick();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The expected link is built from the application's package name.
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(), store.getDataString());
        assertFalse(dialog.isShowing());

        main.findViewById(R.id.btn_rate).performClick();
        dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.no_thanks).performClick();
        assertFalse(dialog.isShowing());
        // No-thanks must start nothing and leave the main screen open.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(main.isFinishing());
    }
}
