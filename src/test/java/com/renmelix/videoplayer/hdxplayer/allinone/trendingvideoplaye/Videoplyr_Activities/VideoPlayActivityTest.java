/*
 * Tests the player screen on Robolectric's MediaPlayer shadow. playlist registers one-minute media
 * for each name not starting with bad and hands the list to the player; open builds the activity,
 * calls surfaceCreated by hand with the static surface's holder and runs due tasks. Much of what
 * is read back lives in static fields of the player (play_med, surface_view, lockenble), which
 * persist from one open to the next, so reset clears the lock flag and some tests reset play_med.
 * Tests cover play and pause, seeking, next and previous, bad files, scale modes, resume
 * positions, lock, full screen and touch gestures.
 */
package com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.Videoplyr_Activities;

import static com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.TestSupport.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.R;
import com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.TestSupport;
import com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.Videoplyr_Models.Video_Data_Model;
import com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.Videoplyr_Utility.Preference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayActivityTest {
    /**
     * No files are written here; only the media info registered in playlist makes these paths
     * playable.
     */
    static final String DIR = "/sdcard/Movies/";
    Application app;

    @Before
    public void reset() {
        app = RuntimeEnvironment.getApplication();
        // lockenble is static, so a lock left on by one test would carry into the next.
        VideoPlayActivity.lockenble = false;
    }

    /** Playable one-minute videos (names starting with "bad" are not playable), handed over as the list screens do. */
    static void playlist(String... names) {
        ArrayList<Video_Data_Model> list = new ArrayList<>();
        for (String name : names) {
            Video_Data_Model m = new Video_Data_Model();
            m.path = DIR + name;
            m.title = name;
            m.bucket_name = "Movies";
            list.add(m);
            if (!name.startsWith("bad")) {
                // MediaInfo(60000, 0) is a 60000 ms duration with no preparation delay; names
                // starting with bad get no media info.
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(m.path), new ShadowMediaPlayer.MediaInfo(60000, 0));
            }
        }
        // A new, never-started instance hands over the list, so whatever setdata sets is read
        // later by a different activity instance.
        new VideoPlayActivity().setdata(list);
    }

    Intent fromRow(String name) {
        return new Intent(app, VideoPlayActivity.class).putExtra("video_path", DIR + name);
    }

    static VideoPlayActivity open(ActivityController<VideoPlayActivity> controller) {
        VideoPlayActivity player = controller.setup().get();
        // No real surface is created under Robolectric, so the surface callback is called by hand
        // with the static surface view's holder.
        player.surfaceCreated(VideoPlayActivity.surface_view.getHolder());
        idle(0);
        return player;
    }

    static VideoPlayActivity open(Intent intent) {
        return open(Robolectric.buildActivity(VideoPlayActivity.class, intent));
    }

    static void idle(long ms) {
        // Advances the main looper clock by ms and runs everything due in that span; with 0 only
        // what is due now runs. The shadow player's position follows this clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static int position() {
        return VideoPlayActivity.play_med.getCurrentPosition();
    }

    static DataSource playing() {
        return shadowOf(VideoPlayActivity.play_med).getDataSource();
    }

    static int icon(ImageView view) {
        // The resource id the current drawable was created from, comparable with R.drawable ids.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    static String title(VideoPlayActivity player) {
        return ((TextView) player.findViewById(R.id.title)).getText().toString();
    }

    static List<String> dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // An empty list means no dialog is showing, also when none was ever created.
        return d != null && d.isShowing() ? visibleTexts(d.getWindow().getDecorView()) : Collections.<String>emptyList();
    }

    static void click(VideoPlayActivity player, int id) {
        player.findViewById(id).performClick();
    }

    @Test
    public void playsTheTappedVideoOfAFolderAndRemembersIt() throws Exception {
        playlist("a.mp4", "b.mp4", "c.mp4");
        ActivityController<VideoPlayActivity> controller = Robolectric.buildActivity(VideoPlayActivity.class, fromRow("b.mp4"));
        final VideoPlayActivity player = open(controller);
        final View screen = player.getWindow().getDecorView();

        assertEquals(DataSource.toDataSource(DIR + "b.mp4"), playing());
        // The first text is the elapsed time, which leaves 00:00 once playback runs; the second is
        // the total, 60000 ms shown as 01:00.
        assertTrue(TestSupport.idleUntil(() -> !visibleTexts(screen).get(0).equals("00:00")));
        assertEquals("01:00", visibleTexts(screen).get(1));
        ImageView start = player.findViewById(R.id.start);
        assertEquals(R.drawable.pause, icon(start));

        start.performClick();
        assertFalse(VideoPlayActivity.play_med.isPlaying());
        assertEquals(R.drawable.play, icon(start));
        start.performClick();
        assertTrue(VideoPlayActivity.play_med.isPlaying());

        SeekBar seek = player.findViewById(R.id.seek_prgrss);
        int before = position();
        // One right-key step on the seek bar must advance playback by at least 2000 ms.
        seek.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        idle(0);
        assertTrue(position() >= before + 2000);

        click(player, R.id.layout_nxt);
        assertEquals("c.mp4", title(player));
        assertEquals(DataSource.toDataSource(DIR + "c.mp4"), playing());
        click(player, R.id.layout_prevs);
        assertEquals("b.mp4", title(player));
        // Twenty seconds of play on b builds the saved position checked after leaving.
        idle(20000);

        click(player, R.id.img_bcc);
        // After the back click the lifecycle is driven by hand: on pause the activity must already
        // be finishing, and after destroy its scheduled executor must be shut down.
        controller.pause();
        assertTrue(player.isFinishing());
        controller.stop().destroy();
        assertTrue(player.schedule_services.isShutdown());
        // Positions are saved under duration plus the video's playlist index: b.mp4 is index 1
        // here, a.mp4 index 0 in the resume test.
        assertEquals("b.mp4", Preference.getSettings(app, "last_played_video"));
        assertTrue(Preference.getDuration(app, "duration1") >= 20000);
    }

    @Test
    public void opensFilesFromOtherAppsAndRejectsBadOnes() {
        playlist("x.mp4");
        // An empty list stands for a VIEW intent from another app with no folder; the file URI's
        // path selects the media info registered above.
        new VideoPlayActivity().setdata(new ArrayList<Video_Data_Model>());
        open(new Intent(Intent.ACTION_VIEW, Uri.parse("file://" + DIR + "x.mp4")));
        assertEquals(DataSource.toDataSource(DIR + "x.mp4"), playing());
        assertTrue(VideoPlayActivity.play_med.isPlaying());

        TestSupport.registerMediaStore();
        // The store URI ends in the row id; playback of the x.mp4 path shows the player resolved
        // it to the row's _data path.
        Uri uri = TestSupport.addVideo(app, DIR + "x.mp4", "Movies", 100, 60000);
        // play_med is static and kept from the previous open, so it is reset before the next one.
        VideoPlayActivity.play_med.reset();
        open(new Intent(Intent.ACTION_VIEW, uri));
        assertEquals(DataSource.toDataSource(DIR + "x.mp4"), playing());
        assertTrue(VideoPlayActivity.play_med.isPlaying());

        playlist("bad.mp4");
        open(fromRow("bad.mp4"));
        // The dialog's texts are the file name, the message and the button.
        assertEquals(Arrays.asList("bad.mp4", "This video can't play", "ok"), dialog());

        // Another app's bad file, with a list left from an earlier opening: the dialog names it.
        playlist("a.mp4", "b.mp4");
        open(new Intent(Intent.ACTION_VIEW, Uri.parse("file://" + DIR + "bad2.mp4")));
        assertEquals(Arrays.asList("bad2.mp4", "This video can't play", "ok"), dialog());

        // A corrupt file in a folder: OK on the dialog moves on to the next video.
        playlist("bad3.mp4", "fine.mp4");
        // An IOException is registered for this source, so setting it fails as a corrupt file
        // would; OK then moves on to fine.mp4, the next index.
        ShadowMediaPlayer.addException(DataSource.toDataSource(DIR + "bad3.mp4"), new IOException());
        open(fromRow("bad3.mp4"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals(DataSource.toDataSource(DIR + "fine.mp4"), playing());
    }

    @Test
    public void nextAndPreviousLeaveAtThePlaylistEnds() {
        playlist("a.mp4", "b.mp4", "c.mp4");
        VideoPlayActivity player = open(fromRow("c.mp4"));
        // A phone's MediaPlayer throws on a call in the wrong state.
        shadowOf(VideoPlayActivity.play_med).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        // Starting on c, index 2: previous gives b, next returns to c, and next past the last
        // index finishes the screen.
        click(player, R.id.layout_prevs);
        assertEquals("b.mp4", title(player));
        click(player, R.id.layout_nxt);
        assertEquals("c.mp4", title(player));
        assertFalse(player.isFinishing());
        click(player, R.id.layout_nxt);
        assertTrue(player.isFinishing());

        player = open(fromRow("a.mp4"));
        // Previous on index 0 also finishes the screen.
        click(player, R.id.layout_prevs);
        assertTrue(player.isFinishing());
    }

    @Test
    public void scaleButtonCyclesThroughFourModes() {
        playlist("a.mp4");
        VideoPlayActivity player = open(fromRow("a.mp4"));
        ImageView mode = player.findViewById(R.id.imgv_ratio);
        // Five clicks for four modes: the fifth click shows the first icon again, proving the
        // cycle closes.
        for (int expected : new int[]{R.drawable.scale, R.drawable.original, R.drawable.zoom, R.drawable.strach, R.drawable.scale}) {
            click(player, R.id.layout_scle);
            assertEquals(expected, icon(mode));
        }
    }

    @Test
    public void resumeDialogOffersThePositionLeftOnBack() {
        playlist("a.mp4", "b.mp4");
        VideoPlayActivity player = open(fromRow("a.mp4"));
        assertEquals(Collections.emptyList(), dialog());
        // Thirty seconds of play, then back saves the position under duration0, the key for index
        // 0.
        idle(30000);
        click(player, R.id.img_bcc);
        int saved = Preference.getDuration(app, "duration0");
        assertTrue(saved >= 30000);

        open(fromRow("a.mp4"));
        assertEquals(Arrays.asList("a.mp4", "Resume", "Start over"), dialog());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertTrue(position() >= saved && position() < saved + 1000);
        assertTrue(VideoPlayActivity.play_med.isPlaying());

        open(fromRow("a.mp4"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertTrue(position() < 1000);

        // A position handed over (the floating player's full-screen button) wins over the saved one.
        ShadowDialog.reset();
        open(fromRow("a.mp4").putExtra("current_position", 45000));
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(45000, position());
    }

    @Test
    public void controlsLockFullScreenTapAndGestures() {
        playlist("a.mp4");
        VideoPlayActivity player = open(fromRow("a.mp4"));
        View controls = player.findViewById(R.id.lin_btm_cntrl);
        View unlock = player.findViewById(R.id.unloack_view);
        click(player, R.id.img_lock_view);
        assertFalse(controls.isShown());
        assertTrue(unlock.isShown());
        unlock.performClick();
        assertTrue(controls.isShown());
        assertFalse(unlock.isShown());

        click(player, R.id.layout_frame_fullscrn);
        // 0 and 1 are SCREEN_ORIENTATION_LANDSCAPE and SCREEN_ORIENTATION_PORTRAIT.
        assertEquals(0, player.getRequestedOrientation());
        click(player, R.id.layout_frame_fullscrn);
        assertEquals(1, player.getRequestedOrientation());
        // The controls are expected to hide within 3100 ms idle; a tap at the centre without
        // movement shows them again after 400 ms.
        idle(3100);
        assertFalse(controls.isShown());
        View frame = player.findViewById(R.id.frame_main_layout);
        // Gestures are placed in fractions of the frame size the player records: left quarter,
        // right quarter or centre.
        float w = player.f_width, h = player.f_hight;
        touch(frame, w / 2, h / 2, w / 2, h / 2);
        idle(400);
        assertTrue(controls.isShown());

        // With write-settings denied through app ops, an upward swipe on the left quarter, from
        // 3/4 to 1/4 of the height, must ask for the permission; OK on that dialog opens the
        // write-settings screen.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        touch(frame, w / 4, h * 3 / 4, w / 4 + 5, h / 4);
        assertEquals("Important!", dialog().get(0));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(player).getNextStartedActivity().getAction());
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // Once allowed, the same swipe raises both the system brightness setting and the window's
        // brightness.
        touch(frame, w / 4, h * 3 / 4, w / 4 + 5, h / 4);
        assertTrue(Settings.System.getInt(player.getContentResolver(), "screen_brightness", 0) > 0);
        assertTrue(player.getWindow().getAttributes().screenBrightness > 0);

        // The same upward swipe on the right quarter raises the volume of stream 3,
        // AudioManager.STREAM_MUSIC.
        touch(frame, w * 3 / 4, h * 3 / 4, w * 3 / 4 + 5, h / 4);
        assertTrue(((android.media.AudioManager) player.getSystemService(android.content.Context.AUDIO_SERVICE)).getStreamVolume(3) > 0);
        // The vertical bars report a press to a listener set the standard way.
        List<String> calls = new ArrayList<>();
        ((SeekBar) player.findViewById(R.id.seek_volume)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                calls.add("move");
            }

            public void onStartTrackingTouch(SeekBar bar) {
                calls.add("start");
            }

            public void onStopTrackingTouch(SeekBar bar) {
                calls.add("stop");
            }
        });
        touch(player.findViewById(R.id.seek_volume), 5, 5, 5, 5);
        // A press without movement must give start and stop but no progress change.
        assertEquals(Arrays.asList("start", "stop"), calls);

        int before = position();
        // A horizontal swipe over half the width, from 1/4 to 3/4, must seek forward by more than
        // a second.
        touch(frame, w / 4, h / 2, w * 3 / 4, h / 2 + 5);
        idle(0);
        assertTrue(position() > before + 1000);

        // The zoom percentage label must show while two fingers spread.
        pinch(frame, w / 2, h / 2);
        TextView zoom = player.findViewById(R.id.txt_zoom_per);
        assertTrue(zoom.isShown());
        assertTrue(zoom.getText().toString().endsWith("%"));
    }

    /** A finger going down at (x0, y0), moving to (x1, y1) in five steps and lifting. */
    static void touch(View view, float x0, float y0, float x1, float y1) {
        long down = SystemClock.uptimeMillis();
        // Every event carries the down time as its event time, so only positions change across the
        // gesture.
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x0, y0, 0));
        // Moves are skipped when start and end coincide, making a tap just down and up; step k
        // places the finger k/5 of the way, so k = 1 from x 0 to 100 gives 20.
        for (int k = 1; k <= 5 && (x0 != x1 || y0 != y1); k++) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * k / 5, y0 + (y1 - y0) * k / 5, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    /** Two fingers spreading apart around (cx, cy). */
    static void pinch(View view, float cx, float cy) {
        MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        props[1].id = 1;
        long down = SystemClock.uptimeMillis();
        for (int k = 0; k <= 6; k++) {
            // The half-spread is 50 for the first two events, then grows by 30 per event: 80, 110,
            // 140, 170, 200.
            float d = 50 + 30 * Math.max(0, k - 1);
            MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
            coords[0].x = cx - d;
            coords[0].y = coords[1].y = cy;
            coords[1].x = cx + d;
            // Event 0 puts finger 0 down alone, event 1 adds finger 1 with its pointer index 1 in
            // the action's index bits (1 << 8), and the rest move both fingers.
            int action = k == 0 ? MotionEvent.ACTION_DOWN : k == 1 ? MotionEvent.ACTION_POINTER_DOWN | (1 << 8) : MotionEvent.ACTION_MOVE;
            // The sleep advances the clock, so each event gets a later event time than the one
            // before.
            SystemClock.sleep(20);
            view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, k == 0 ? 1 : 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
        }
    }
}
