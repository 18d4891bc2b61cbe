/*
 * Runs the video-list screen against the fake MediaStore holding two real files in the external
 * Movies folder. setUp opens the main screen, taps its single folder row and builds the list
 * screen from the intent that tap started, then waits for both rows. The tests check the rows'
 * texts, the hand-off to the player with the whole folder as playlist, the row option dialog
 * (share, details, delete), the share buttons, the result sent back on up or back, and that each
 * path is stored once in the recent JSON.
 */
package com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.Videoplyr_Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.ApiClient;
import com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.R;
import com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.TestSupport;
import com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.Videoplyr_Utility.Preference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class VideoList_ActivityTest {
    Application app;
    Player_Start_Activity main;
    VideoList_Activity list;
    RecyclerView rows;
    /**
     * a is 1536 bytes and 65000 ms, shown as 1.5 KB and 01:05; b is 2048 bytes and 3725000 ms,
     * shown as 2.0 KB and 1:02:05, since 3725 s is 1 h 2 min 5 s.
     */
    File a, b;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Registered before any video is added, since addVideo inserts through the resolver into
        // this provider.
        TestSupport.registerMediaStore();
        a = video("a.mp4", 1536, 65000);
        b = video("b.mp4", 2048, 3725000);
        // The main screen lists the folder; a tap on its row sends the intent the list starts with.
        main = Robolectric.buildActivity(Player_Start_Activity.class).setup().get();
        RecyclerView folders = main.findViewById(R.id.recycle_adap);
        // The folder list may fill after setup, so the looper runs until a row exists; row 0 is
        // then the only folder, as both files share the Movies bucket.
        TestSupport.idleUntil(() -> folders.getChildCount() > 0);
        folders.getChildAt(0).findViewById(R.id.frm_rootview).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        list = Robolectric.buildActivity(VideoList_Activity.class, open).setup().get();
        rows = list.findViewById(R.id.recycle_videolist);
        TestSupport.idleUntil(() -> rows.getChildCount() == 2);
    }

    File video(String name, int bytes, long duration) throws Exception {
        // Real files are written because the delete test checks the file is gone; the store row
        // records the same path, bucket, size and duration.
        File f = new File(Environment.getExternalStorageDirectory(), "Movies/" + name);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), new byte[bytes]);
        TestSupport.addVideo(app, f.getPath(), "Movies", bytes, duration);
        return f;
    }

    /**
     * Opens a row's option menu and clicks one option; idleUntil with a condition that is already
     * true runs exactly one 50 ms looper round. The dialog returned is whichever was created last,
     * the one the option opened if it opened any.
     */
    Dialog option(int row, int option) throws Exception {
        rows.getChildAt(row).findViewById(R.id.video_option).performClick();
        ShadowDialog.getLatestDialog().findViewById(option).performClick();
        TestSupport.idleUntil(() -> true);
        return ShadowDialog.getLatestDialog();
    }

    void press(Dialog dialog, int button) throws Exception {
        ((AlertDialog) dialog).getButton(button).performClick();
        TestSupport.idleUntil(() -> true);
    }

    int storeRows() {
        // A null selection matches every row of the fake table.
        Cursor c = app.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, null);
        int n = c.getCount();
        c.close();
        return n;
    }

    int timesStored(File video) {
        // Splitting with limit -1 keeps empty pieces at the ends, so n occurrences of the JSON
        // path field give n + 1 pieces; one match gives 2 pieces, result 1, and no match gives 1
        // piece, result 0.
        return Preference.getVideoData(app).split("\"path\":\"" + video.getPath() + "\"", -1).length - 1;
    }

    @Test
    public void showsFolderVideosPlaysTappedOneWithFolderAsPlaylist() throws Exception {
        // The whole window in layout order: the folder name, then for each row its duration, name
        // and size; durations under an hour show mm:ss, longer ones h:mm:ss.
        assertEquals(Arrays.asList("Movies", "01:05", "a.mp4", "1.5 KB", "1:02:05", "b.mp4", "2.0 KB"),
                TestSupport.visibleTexts(list.getWindow().getDecorView()));

        rows.getChildAt(1).performClick();
        // Unlike the offline test, where the start is immediate, here the tap starts nothing until
        // the looper runs.
        assertNull(shadowOf(list).getNextStartedActivity());
        Intent play = TestSupport.waitForStart(list);

        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(b.getPath(), play.getStringExtra("video_path"));
        // v_data is a static list on the player class, holding the folder's videos in row order.
        assertEquals(Arrays.asList(a.getPath(), b.getPath()),
                Arrays.asList(VideoPlayActivity.v_data.get(0).path, VideoPlayActivity.v_data.get(1).path));
        assertEquals(1, timesStored(b));

        list.findViewById(R.id.imgv_bckprss).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        // The extra's default is true, so a result without IS_DELETED fails this check.
        assertFalse(shadowOf(list).getResultIntent().getBooleanExtra("IS_DELETED", true));
    }

    @Test
    public void optionsShareDeleteDetailsAndShareButtons() throws Exception {
        option(0, R.id.share_vid_option);
        Intent chooser = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The stream URI comes from the app's FileProvider under the package name plus
        // ".provider", and the read grant lets the receiving app open it.
        assertEquals(FileProvider.getUriForFile(app, app.getPackageName() + ".provider", a), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        Dialog details = option(0, R.id.details_vid_option);
        assertEquals("Tital : a.mp4\nPath : " + a.getPath() + "\nSize : 1.5 KB\nDuaration : 01:05",
                TestSupport.visibleTexts(details.getWindow().getDecorView()).get(0));
        press(details, AlertDialog.BUTTON_POSITIVE);

        // The positive button confirms; file, store row and list row all go, leaving b as row 0.
        press(option(0, R.id.delete_vid_option), AlertDialog.BUTTON_POSITIVE);
        TestSupport.idleUntil(() -> rows.getChildCount() == 1);
        assertFalse(a.exists());
        assertEquals(1, storeRows());
        assertEquals(Arrays.asList("1:02:05", "b.mp4", "2.0 KB"), TestSupport.visibleTexts(rows));
        // A tap below the deleted row stores that row's video in the recent list.
        rows.getChildAt(0).performClick();
        TestSupport.waitForStart(list);
        assertEquals(1, timesStored(b));
        assertEquals(0, timesStored(a));

        // Row buttons: an absent app gets a toast; WhatsApp's waits for the interstitial stand-in.
        View row = rows.getChildAt(0);
        row.findViewById(R.id.share_insta).performClick();
        assertEquals("Please Install Instagram", ShadowToast.getTextOfLatestToast());
        row.findViewById(R.id.share_wp).performClick();
        assertTrue(TestSupport.idleUntil(() -> "Please Install Whatsapp".equals(ShadowToast.getTextOfLatestToast())));
        // The buttons for absent apps must start nothing on the application.
        assertNull(shadowOf(app).getNextStartedActivity());
        PackageInfo fb = new PackageInfo();
        fb.packageName = "com.facebook.katana";
        // Installing a package of that name makes the first share target present; its intent is
        // pinned to that package, while the last button sends with no package.
        shadowOf(app.getPackageManager()).installPackage(fb);
        Uri provided = FileProvider.getUriForFile(app, app.getPackageName() + ".provider", b);
        String[] packages = {"com.facebook.katana", null};
        int[] buttons = {R.id.share_fb, R.id.share_othr};
        for (int i = 0; i < 2; i++) {
            row.findViewById(buttons[i]).performClick();
            Intent shared = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, shared.getAction());
            assertEquals(packages[i], shared.getPackage());
            assertEquals(provided, shared.getParcelableExtra(Intent.EXTRA_STREAM));
        }

        list.findViewById(R.id.anim_view).performClick();
        assertEquals(Uri.parse(ApiClient.more_app_link), shadowOf(list).getNextStartedActivity().getData());

        // Up reports the delete; the main screen hands it on and the folder list reloads.
        list.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        Intent result = shadowOf(list).getResultIntent();
        assertTrue(result.getBooleanExtra("IS_DELETED", false));
        // The list's code and intent are delivered to the main screen by hand; its folder row then
        // reloads and shows the new count of one video.
        shadowOf(main).receiveResult(new Intent(main, VideoList_Activity.class), shadowOf(list).getResultCode(), result);
        assertTrue(TestSupport.idleUntil(() -> TestSupport.visibleTexts(main.findViewById(R.id.recycle_adap)).contains("1 Video")));
    }

    @Test
    public void failedDeleteChangesNothing() throws Exception {
        // With the file already removed, the delete fails, and the adapter row, the store row and
        // a false IS_DELETED must all remain.
        assertTrue(a.delete());

        press(option(0, R.id.delete_vid_option), AlertDialog.BUTTON_POSITIVE);

        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals(2, storeRows());
        list.onBackPressed();
        assertFalse(shadowOf(list).getResultIntent().getBooleanExtra("IS_DELETED", true));
    }

    @Test
    public void offlineTapsPlayAtOnceAndAddEachPathOnce() throws Exception {
        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only the per-type entries are marked disconnected here; the active network is left as
        // Robolectric sets it.
        for (int type : new int[]{ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            shadowOf(network).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                    type, 0, true, NetworkInfo.State.DISCONNECTED));
        }

        // Rows 0, 1, 0: each tap must start the player with no looper run in between, and the
        // second tap on a must not store it again.
        for (int row : new int[]{0, 1, 0}) {
            rows.getChildAt(row).performClick();
            assertEquals(row == 0 ? a.getPath() : b.getPath(), shadowOf(list).getNextStartedActivity().getStringExtra("video_path"));
        }

        assertEquals(1, timesStored(a));
        assertEquals(1, timesStored(b));
    }
}
