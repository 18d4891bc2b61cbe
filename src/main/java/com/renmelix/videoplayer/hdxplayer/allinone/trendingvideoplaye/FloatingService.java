/*
 * Plays a local video file in a small draggable overlay window drawn over other apps, with
 * controls shown on tap. onCreate inflates the layout, adds it to the WindowManager, binds the
 * buttons and seek bar, and schedules the progress refresh. onStartCommand, which the system calls
 * only after onCreate, then reads the path and start position from the intent and starts playback.
 * Two handlers hold the shared timing state: hndl runs the half-second refresh of the time text
 * and seek bar, and handlr_m holds a delayed control hide. The full-screen button hands the same
 * path and position to VideoPlayActivity and stops the service, whose onDestroy removes the
 * overlay.
 */
package com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.Videoplyr_Activities.VideoPlayActivity;
import com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.Videoplyr_Utility.NotificationHelper;
import com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.Videoplyr_Utility.Utility;

import java.io.File;

public class FloatingService extends Service implements View.OnClickListener, SeekBar.OnSeekBarChangeListener
{

    private VideoView vid_play;
    private LinearLayout ops_lin;
    private ImageView bckwrd_img, clse_btn, frwrd_btn, play_pause_btn, full_scrn_btn;
    private WindowManager window_mang;
    private View v_float;
    private TextView txt_tv_duration;
    /**
     * Drives the repeating progress refresh; every caller stops the ticks by clearing it with
     * removeCallbacksAndMessages(null).
     */
    Handler hndl = new Handler();
    SeekBar video_seekbr;
    Runnable runble;
    /**
     * Holds at most one pending control hide, because hideShowOption clears it before posting.
     */
    Handler handlr_m = new Handler();
    /**
     * Refresh period in milliseconds for the time text and seek bar.
     */
    int S_UPDATE_INTERVL = 500;
    /**
     * Playback start offset in milliseconds from the current_position extra; 0 when that extra is
     * missing.
     */
    private int videoPosition = 0;
    /**
     * Starts empty, so a start without extras falls into the empty-path branch below and stops the
     * service.
     */
    private String video_path = "";


    @Override
    public IBinder onBind(Intent intent)
    {
        // Binding is not supported; clients get a null binder and must start the service with an
        // intent.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        try
        {
            // A null intent makes getExtras throw, and the catch below turns that into stopSelf.
            if (intent.getExtras() != null)
            {
                video_path = intent.getExtras().getString("video_path");
                videoPosition = intent.getExtras().getInt("current_position");
            }
            else
            {
                stopSelf();
            }
        } catch (Exception e)
        {
            stopSelf();
        }

        // The path must be non-empty, name an existing file and have a non-zero length before
        // playback is tried; any failing check stops the service.
        if (video_path.equalsIgnoreCase(""))
        {
            stopSelf();
        }
        else
        {
            if (!new File(video_path).exists())
            {
                stopSelf();
            }
            else
            {
                if (new File(video_path).length() == 0)
                {
                    stopSelf();
                }
                else
                {
                    try
                    {
                        // VideoView keeps a seekTo issued before preparation and applies it once
                        // the media is ready, so playback starts at videoPosition.
                        vid_play.setVideoURI(Uri.parse(video_path));
                        vid_play.seekTo(videoPosition);
                        vid_play.start();
                        vid_play.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
                        {

                            @Override
                            public void onCompletion(MediaPlayer mediaPlayer)
                            {
                                // At the end the button shows the play icon and the controls come
                                // back, so the user can replay.
                                play_pause_btn.setImageResource(R.drawable.ic_play);
                                hideShowOption(true);
                            }
                        });

                        vid_play.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mp) {
                                // The seek bar works in milliseconds: its max is the duration,
                                // matching the positions the refresh runnable and
                                // onStopTrackingTouch use.
                                video_seekbr.setMax(vid_play.getDuration());
                            }
                        });
                    }
                    catch (Exception e)
                    {
                        // Playback errors are only logged; the overlay stays on screen.
                        Log.i("TAG", e.toString());
                    }
                }
            }
        }

        return super.onStartCommand(intent, flags, startId);
    }

    @SuppressLint({"ClickableViewAccessibility", "InflateParams"})
    @Override
    public void onCreate()
    {
        super.onCreate();

        // From Android 8.1 the service is promoted to the foreground with notification id 1 built
        // by NotificationHelper.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1)
            startForeground(1, NotificationHelper.notificationForService(getApplicationContext()));

        // Inflated with no parent because the view is attached as its own window below, not into a
        // view tree.
        v_float = LayoutInflater.from(this).inflate(R.layout.floatlayout, null);

        final int layoutParamsType;
        // The overlay uses TYPE_APPLICATION_OVERLAY from 8.0, which rejects TYPE_PHONE overlays, and
        // TYPE_PHONE below that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            layoutParamsType = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        else
            layoutParamsType = WindowManager.LayoutParams.TYPE_PHONE;

        // Full width and content height at x=0, y=0 until dragged; FLAG_NOT_FOCUSABLE leaves key
        // input and the keyboard to the window underneath.
        final WindowManager.LayoutParams layout_prms = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                layoutParamsType,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);

        window_mang = (WindowManager) getSystemService(WINDOW_SERVICE);
        // Adding an overlay window needs the draw-over-other-apps permission; without it addView
        // throws and onCreate fails.
        window_mang.addView(v_float, layout_prms);

        clse_btn = (ImageView) v_float.findViewById(R.id.close_btn);
        clse_btn.setOnClickListener(this);

        // vid_play must be bound here, before onStartCommand uses it.
        vid_play = (VideoView) v_float.findViewById(R.id.video_service_player);


        ops_lin = (LinearLayout) v_float.findViewById(R.id.lin_option_view);

        play_pause_btn = (ImageView) v_float.findViewById(R.id.play_pause_btn);
        play_pause_btn.setOnClickListener(this);

        full_scrn_btn = (ImageView) v_float.findViewById(R.id.fullscrn_btn);
        full_scrn_btn.setOnClickListener(this);

        bckwrd_img = (ImageView) v_float.findViewById(R.id.back_btn);
        bckwrd_img.setOnClickListener(this);

        frwrd_btn = (ImageView) v_float.findViewById(R.id.frwrd_btn);
        frwrd_btn.setOnClickListener(this);

        video_seekbr = (SeekBar) v_float.findViewById(R.id.video_seekbar);
        video_seekbr.setOnSeekBarChangeListener(this);

        // Reposts itself every S_UPDATE_INTERVL ms until hndl is cleared on pause, seek drag,
        // control hiding or destroy.
        runble = new Runnable() {
            public void run() {
                // Formats position and duration with Utility.millisecondsToTime as "current /
                // total" and moves the seek bar to the current millisecond position.
                txt_tv_duration.setText(Utility.millisecondsToTime(vid_play.getCurrentPosition())+" / "+Utility.millisecondsToTime(vid_play.getDuration()));
                video_seekbr.setProgress(vid_play.getCurrentPosition());
                hndl.postDelayed(this, S_UPDATE_INTERVL);
            }
        };
        // The first tick runs 500 ms later, after txt_tv_duration is looked up below, so the
        // runnable does not see that field unassigned.
        hndl.postDelayed(runble, S_UPDATE_INTERVL);

        txt_tv_duration = (TextView) v_float.findViewById(R.id.txt_video_duration);

        // Tells taps from drags by time alone. A release within 200 ms of the press toggles the
        // controls: down at 0 ms and up at 150 ms toggles them, up at 300 ms does not. Every move
        // event drags the window either way.
        vid_play.setOnTouchListener(new View.OnTouchListener()
        {
            private int initialX;
            private int initialY;
            private float initialTouchX;
            private float initialTouchY;
            private int CLICK_ACTION_THRESHHOLD = 200;
            private long lastTouchDown;

            @Override
            public boolean onTouch(View view, MotionEvent event)
            {

                switch (event.getAction())
                {
                    case MotionEvent.ACTION_UP:
                        if (System.currentTimeMillis() - lastTouchDown < CLICK_ACTION_THRESHHOLD)
                        {
                            // Showing goes through hideShowOption(true), which makes the row
                            // visible at once; hiding is done directly with no delay.
                            if (ops_lin.getVisibility() == View.GONE)
                                hideShowOption(true);
                            else
                                ops_lin.setVisibility(View.GONE);
                        }
                        return true;

                    case MotionEvent.ACTION_DOWN:
                        lastTouchDown = System.currentTimeMillis();
                        // Saves the window origin and the raw screen touch point; raw coordinates
                        // are needed because the view moves with the finger, so view-relative ones
                        // would shift under it.
                        initialX = layout_prms.x;
                        initialY = layout_prms.y;
                        initialTouchX = event.getRawX();
                        initialTouchY = event.getRawY();
                        return true;

                    case MotionEvent.ACTION_MOVE:
                        // The new origin is the start origin plus the finger's travel: x=0 with
                        // the press at raw x 100, moved to raw x 160, gives x=60.
                        layout_prms.x = initialX + (int) (event.getRawX() - initialTouchX);
                        layout_prms.y = initialY + (int) (event.getRawY() - initialTouchY);
                        window_mang.updateViewLayout(v_float, layout_prms);
                        return true;
                }
                // Other actions, such as a cancel, are left unhandled.
                return false;
            }
        });
    }

    /**
     * With true, the control row shows now. With false, a hide is scheduled 2000 ms later, after
     * any hide still pending on handlr_m is cancelled, so repeated calls restart the delay. When
     * the hide fires it also stops the progress refresh on hndl, which only the play button or a
     * seek-bar release restarts.
     */
    public void hideShowOption(boolean status)
    {
        if (status)
        {
            ops_lin.setVisibility(View.VISIBLE);
        }
        else
        {
            Runnable runble = new Runnable() {
                public void run() {
                    hndl.removeCallbacksAndMessages(null);
                    ops_lin.setVisibility(View.GONE);
                }
            };

            handlr_m.removeCallbacksAndMessages(null);
            handlr_m.postDelayed(runble, 2000);
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // The refresh runnable reposts itself, so it and a pending hide are dropped with the service.
        hndl.removeCallbacksAndMessages(null);
        handlr_m.removeCallbacksAndMessages(null);

        // v_float is set early in onCreate; the check covers a failure before that point.
        if (v_float != null)
        {
            // Detaches the overlay window added in onCreate.
            window_mang.removeView(v_float);
        }
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.close_btn:

                // stopSelf leads to onDestroy, which removes the overlay and clears both handlers.
                stopSelf();
                break;

            case R.id.fullscrn_btn:
                // Passes the same video_path and current_position keys this service reads, so the
                // activity resumes at the same millisecond; FLAG_ACTIVITY_NEW_TASK is needed to
                // start an activity from a service context.
                Intent intent = new Intent(getApplicationContext(), VideoPlayActivity.class);
                intent.putExtra("video_path", video_path);
                intent.putExtra("current_position", vid_play.getCurrentPosition());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                stopSelf();
                break;

            case R.id.play_pause_btn:
                // Pausing stops the refresh ticks and resuming reposts them; the icon shows the
                // action the next tap will take.
                if (vid_play.isPlaying())
                {
                    hndl.removeCallbacksAndMessages(null);
                    vid_play.pause();
                    play_pause_btn.setImageResource(R.drawable.ic_play);
                }
                else
                {
                    hndl.postDelayed(runble, S_UPDATE_INTERVL);
                    vid_play.start();
                    play_pause_btn.setImageResource(R.drawable.ic_pause);
                }
                break;

            case R.id.frwrd_btn:

                // Skips 10 s only if at least 10000 ms remain: duration 60000 at position 52000
                // leaves 8000, so nothing happens.
                if ((vid_play.getDuration() - vid_play.getCurrentPosition()) >= 10000)
                    vid_play.seekTo(vid_play.getCurrentPosition() + 10000);
                break;

            case R.id.back_btn:

                // Rewinds 10 s only after the first 10000 ms; at position 7000 it does nothing
                // rather than going to 0.
                if (vid_play.getCurrentPosition() > 10000)
                    vid_play.seekTo(vid_play.getCurrentPosition() - 10000);
                break;
        }
    }

    /**
     * Dragging does not seek live; the seek happens once, on release, in onStopTrackingTouch.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Stops the refresh while the user drags, so setProgress does not pull the thumb back.
        hndl.removeCallbacksAndMessages(null);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        hndl.postDelayed(runble, S_UPDATE_INTERVL);
        // Progress is in milliseconds because the max is the duration, so it is used as the seek
        // target directly.
        vid_play.seekTo(seekBar.getProgress());
    }
}
