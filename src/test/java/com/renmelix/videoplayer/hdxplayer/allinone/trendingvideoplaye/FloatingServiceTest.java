/*
 * Checks the floating overlay player under Robolectric. VideoPlayActivity hands the current video
 * path and position to FloatingService, which shows a VideoView in an overlay window and can
 * return to the full player. Each test starts from a small file on disk that ShadowMediaPlayer
 * treats as a one-minute video, set as a one-video playlist. The player needs surfaceCreated
 * before it plays, and the main looper must be idled so that posted work, such as the time label
 * update, runs.
 */
package com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye;

import static com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.TestSupport.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.VideoView;

import com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.Videoplyr_Activities.VideoPlayActivity;
import com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.Videoplyr_Models.Video_Data_Model;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FloatingServiceTest {
    Application app;
    String path;

    /** A one-minute video on disk (the overlay checks the file), playable by the player, as a one-video playlist. */
    @Before
    public void video() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Static player state, reset before each test so that one test's value does not carry into
        // the next.
        VideoPlayActivity.lockenble = false;
        File file = new File(app.getFilesDir(), "a.mp4");
        // The content does not matter; the length comes from the media info below, 60000 ms with a
        // 0 ms preparation delay.
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        path = file.getPath();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(60000, 0));
        Video_Data_Model model = new Video_Data_Model();
        model.path = path;
        model.title = "a.mp4";
        ArrayList<Video_Data_Model> list = new ArrayList<>();
        list.add(model);
        new VideoPlayActivity().setdata(list);
    }

    /**
     * Advances the main looper by ms of simulated time and runs every task due in that span; 0
     * runs only what is already due.
     */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    VideoPlayActivity player(Intent intent) {
        VideoPlayActivity player = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get();
        // Robolectric does not create the surface, so the test calls surfaceCreated itself with
        // the holder of the player's static surface view.
        player.surfaceCreated(VideoPlayActivity.surface_view.getHolder());
        idle(0);
        return player;
    }

    FloatingService overlay(Intent intent) {
        // Delivers the intent through onStartCommand with no flags and start id 1.
        return Robolectric.buildService(FloatingService.class, intent).create().startCommand(0, 1).get();
    }

    static View overlayView() {
        // ShadowWindowManagerImpl records the views added to the window manager; the overlay is
        // the last one added.
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE))).getViews();
        return views.get(views.size() - 1);
    }

    static int icon(View view) {
        // The resource id the drawable was built from, so icons are compared by resource.
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void floatingButtonPlaysOnInTheOverlayAndComesBack() {
        ShadowSettings.setCanDrawOverlays(true);
        VideoPlayActivity player = player(new Intent(app, VideoPlayActivity.class).putExtra("video_path", path));
        // Five seconds of playback before the switch, so the position handed over is at least
        // 5000.
        idle(5000);
        player.findViewById(R.id.floting_window_btn).performClick();

        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(path, started.getStringExtra("video_path"));
        int at = started.getIntExtra("current_position", 0);
        assertTrue(at >= 5000);
        // The player sends the user to the home screen and finishes, which leaves only the
        // overlay.
        assertTrue(shadowOf(player).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertTrue(player.isFinishing());

        FloatingService service = overlay(started);
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        View window = overlayView();
        VideoView video = window.findViewById(R.id.video_service_player);
        assertTrue(video.isPlaying());
        assertEquals(at, video.getCurrentPosition());
        // The shadow VideoView does not prepare by itself, so the duration is set and onPrepared
        // is fired by hand.
        shadowOf(video).setDuration(60000);
        shadowOf(video).getOnPreparedListener().onPrepared(null);
        idle(600);
        // Expected label: the handed-over position formatted by the player's getDuration, then the
        // 60000 ms total as 01:00.
        assertTrue(visibleTexts(window).contains(VideoPlayActivity.getDuration(at) + " / 01:00"));

        View playPause = window.findViewById(R.id.play_pause_btn);
        playPause.performClick();
        assertFalse(video.isPlaying());
        // Each click toggles playback, and the icon shows the action the next click will take.
        assertEquals(R.drawable.ic_play, icon(playPause));
        playPause.performClick();
        assertTrue(video.isPlaying());
        assertEquals(R.drawable.ic_pause, icon(playPause));

        SeekBar seek = window.findViewById(R.id.video_seekbar);
        seek.setProgress(30000);
        // Called directly, as at the end of a drag; the seek to 30000 is checked right after it.
        service.onStopTrackingTouch(seek);
        assertEquals(30000, video.getCurrentPosition());

        window.findViewById(R.id.fullscrn_btn).performClick();
        Intent back = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(shadowOf(service).isStoppedBySelf());
        player(back);
        // The rebuilt player opens the same file and resumes at or after the 30000 ms seek.
        assertEquals(DataSource.toDataSource(path), shadowOf(VideoPlayActivity.play_med).getDataSource());
        assertTrue(VideoPlayActivity.play_med.getCurrentPosition() >= 30000);
    }

    @Test
    public void withoutOverlayPermissionOpensItsSettings() {
        ShadowSettings.setCanDrawOverlays(false);
        VideoPlayActivity player = player(new Intent(app, VideoPlayActivity.class).putExtra("video_path", path));
        player.findViewById(R.id.floting_window_btn).performClick();

        Intent settings = shadowOf(player).getNextStartedActivity();
        // Without the permission the player opens the system overlay page for this package, starts
        // no service and stays open.
        assertEquals("android.settings.action.MANAGE_OVERLAY_PERMISSION", settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
        assertNull(shadowOf(app).getNextStartedService());
        assertFalse(player.isFinishing());
    }

    @Test
    public void tenSecondStepsStayInsideTheVideoAndCloseOrMissingFileStops() {
        // Starting at 40000 of a 60000 ms video lets the ten-second steps reach both ends within a
        // few clicks.
        FloatingService service = overlay(new Intent(app, FloatingService.class).putExtra("video_path", path).putExtra("current_position", 40000));
        View window = overlayView();
        VideoView video = window.findViewById(R.id.video_service_player);
        shadowOf(video).setDuration(60000);
        View forward = window.findViewById(R.id.frwrd_btn);
        View backward = window.findViewById(R.id.back_btn);

        // 40000 goes to 50000, and then to exactly 60000. From 52000 a step would reach 62000,
        // past the end, so it is skipped rather than clamped.
        forward.performClick();
        assertEquals(50000, video.getCurrentPosition());
        forward.performClick();
        assertEquals(60000, video.getCurrentPosition());
        video.seekTo(52000);
        forward.performClick();
        assertEquals(52000, video.getCurrentPosition());

        // 20000 goes to 10000; from 10000 a step would reach 0, and it is not taken.
        video.seekTo(20000);
        backward.performClick();
        assertEquals(10000, video.getCurrentPosition());
        backward.performClick();
        assertEquals(10000, video.getCurrentPosition());

        window.findViewById(R.id.close_btn).performClick();
        assertTrue(shadowOf(service).isStoppedBySelf());
        // onDestroy is called by hand here; after it the handler must hold no pending runnable.
        service.onDestroy();
        assertFalse(service.hndl.hasCallbacks(service.runble));

        // With no file at this path, the service stops itself at once and the overlay's VideoView
        // never plays.
        service = overlay(new Intent(app, FloatingService.class).putExtra("video_path", path + ".gone").putExtra("current_position", 0));
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertFalse(((VideoView) overlayView().findViewById(R.id.video_service_player)).isPlaying());
    }
}
