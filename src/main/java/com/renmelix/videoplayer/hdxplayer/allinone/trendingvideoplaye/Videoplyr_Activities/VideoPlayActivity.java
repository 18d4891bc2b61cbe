/*
 * Full-screen video player screen that drives one static MediaPlayer drawn onto a
 * ResizeSurfaceView. onCreate gets a file path either from the intent's data URI or from the
 * "video_path" and "current_position" extras, init binds the views and creates the player, and
 * surfaceCreated then calls playFromURL, which loads the file and either seeks to a handed-over
 * position or offers to resume from a saved one. A scheduler thread posts to monitorHandler every
 * second so that mediaPlayerMonitor can refresh the times and progress bars on the UI thread.
 * Swipes on the video area change brightness, volume or position, pinches resize the surface, and
 * taps toggle the control bars that the rble runnable hides again. Completion, next, previous and
 * the can't-play dialog move pos through the static v_data list, while pause and back store the
 * last-played entry and its resume point in Preference.
 */
package com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.Videoplyr_Activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.ScaleGestureDetector;
import android.view.ScaleGestureDetector.OnScaleGestureListener;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.FloatingService;
import com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.R;
import com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.Videoplyr_Models.VideoData_Model;
import com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.Videoplyr_Models.Video_Data_Model;
import com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.Videoplyr_Utility.BetterVideoCallback;
import com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.Videoplyr_Utility.EmptyCallback;
import com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.Videoplyr_Utility.FontTextView;
import com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.Videoplyr_Utility.IUserMethods;
import com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.Videoplyr_Utility.Preference;
import com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.Videoplyr_Utility.ResizeSurfaceView;
import com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.Videoplyr_Utility.Utility;
import com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.Videoplyr_Utility.Utils;
import com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.Videoplyr_subtitle.CaptionsView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.IllegalFormatConversionException;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The activity receives its own player's completion, error, info, prepared, seek-complete and
 * size-change events, and its own SurfaceHolder's callbacks. The player, the playlist, the hide
 * timer and most control views are static fields. That lets the static helpers updateStartImage
 * and onClickToggleClear and the nested listener classes reach them without an instance, and a
 * later instance of this screen overwrites what an earlier one stored in them.
 */
public class VideoPlayActivity extends android.app.Activity implements  IUserMethods,BetterVideoCallback, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnVideoSizeChangedListener, SurfaceHolder.Callback, Runnable {
    /**
     * Log tag used only by onError.
     */
    public static final String STR_CVID_PLAYER = "CUSTOM_VIDEO_PLAYER";
    /**
     * Smallest surface width in pixels a pinch may produce; when a pinch would go below it,
     * onScale resets its working size to the surface's current size.
     */
    static final int INT_MIN_WDTH = 300;
    private static final int INT_ORIENTATION_LANDSCAPE = 3;
    private static final int INT_ORIENTATION_ID = 4;
    private static final int INT_PORTRAIT_RATIO = 2;
    private static final int PORTRAIT_NORMAL = 1;
    /**
     * Set to the running instance in init; lightDown and lightUp apply brightness to this
     * activity's window through it.
     */
    public static Activity act_frc;


    /**
     * Bottom control bar. Swipes, the lock button and onClickToggleClear show and hide it together
     * with the top bar rel_cntrl.
     */
    public static LinearLayout btm_cntrl_vid;
    public static ImageView cut_video_imgv;
    public static TextView frwrd_txt;
    public static ImageView brightness_img;
    public static ImageView lock_video_img;
    /**
     * Lock state shared by the lock and unlock buttons, each of which flips it. While it is true,
     * onSingleTapConfirmed no longer toggles the control bars. Being static, it keeps its value
     * for as long as the process lives, and init passes it to LockUnlockVideoView, so a newly
     * opened player starts in the last lock state.
     */
    public static boolean lockenble = false;

    public static SeekBar brightness_seekbar;
    /**
     * The one player that every navigation path reuses. Next, previous, completion, the can't-play
     * dialog and the resume dialog stop or reset it and load a new source rather than creating
     * another instance. It is null until init runs, and updateStartImage checks for that.
     */
    public static MediaPlayer play_med;
    /**
     * Second progress bar. Like prgrss_sek, its max is the duration in milliseconds, and the
     * horizontal seek swipe also sets its progress directly.
     */
    public static SeekBar prgrss_sek2;
    /**
     * Draggable progress bar in milliseconds. Its max is the duration, mediaPlayerMonitor sets its
     * progress to the current position each second, and its listener seeks only on user drags.
     */
    public static SeekBar prgrss_sek;
    /**
     * playFromURL sets this to the surface view's own layout-params object, so the scale modes,
     * centercrop and the pinch handler change that object's width and height in place. It is null
     * until playFromURL runs; the scale-mode cases and onScale run inside try blocks.
     */
    public static FrameLayout.LayoutParams prm_layout;

    /**
     * Hide-controls runnable built by startDismissControlViewTimer and posted on h_handlr. Each
     * control removes and reposts it when used, so the countdown restarts from the last
     * interaction rather than the first.
     */
    public static Runnable rble;
    /**
     * Top title bar. It slides up out of view or back down with a 500 ms TranslateAnimation
     * whenever the bars are hidden or shown.
     */
    public static RelativeLayout rel_cntrl;
    public static RelativeLayout rel_parent;

    /**
     * Play/pause button; updateStartImage sets its icon from play_med.isPlaying().
     */
    public static ImageView strt_imgv;
    public static ResizeSurfaceView surface_view;

    /**
     * Overlay shown while the screen is locked, together with the unlock button video_unlock_img.
     */
    public static RelativeLayout trans_rel_vide;

    public static ImageView volume_img;
    public static ImageView video_unlock_img;

    public static SeekBar vol_seek;
    /**
     * Playlist for the current session. Because it is static, a list given through setdata stays
     * in place for later openings until it is replaced. onCreate replaces it with a one-entry list
     * when the screen is opened on a data URI.
     */
    public static ArrayList<Video_Data_Model> v_data = new ArrayList<>();
    /**
     * Static handler that carries rble. Calling removeCallbacks and then postDelayed on it is how
     * each control restarts the auto-hide countdown.
     */
    public static Handler h_handlr = new Handler();

    ImageView bck_img;

    TextView crnt_tv_time;
    TextView curnt_time_duration;
    /**
     * Display size in pixels, read once in init. f_width / 2 splits the screen into the brightness
     * half on the left and the volume half on the right, and f_hight is the scale for volume
     * steps. Rotating later does not refresh these values.
     */
    float f_hight;
    float f_width;
    ImageView floating_window;
    LinearLayout flscrn_layout;
    FrameLayout fram_main_layout;

    FrameLayout frme_layout;

    ImageView frwrd_imgv;

    GestureDetector gesture_detector;

    ImageView img_next;

    ImageView imgv_bck;
    ImageView imgv_fullscreen;
    ImageView imgv_rotate;
    LinearLayout layout_scle;
    LinearLayout lin_next_v;
    LinearLayout lin_play_v;
    LinearLayout previous_linear;

    private OrientationEventListener orientation_listener;

    ImageView previous_imgv;

    private ScaleGestureDetector scale_gesture_detector;

    TextView total_time_cnt;
    TextView txt_per_zooming;
    TextView txt_title_nm;
    TextView txt_total_time;
    ProgressBar video_loading_progress;
    String STR_HDER = "video_view_activity";
    private AudioManager audio_manage;
    private BetterVideoCallback callback_v;
    /**
     * Scale-mode index for the layout_scle button: 0 is native size, 1 is fit to screen, 2 is five
     * times native size, and 3 is a box whose one side is the display's shorter side and whose
     * other side is three quarters of it. After mode 3 it goes back to 0.
     */
    int cnt = 0;
    /**
     * onPause saves this as "LAST_GROUP_POSITON"; this class never changes it from "0".
     */
    String str_pos = "0";
    /**
     * Reference point for the next move delta. ACTION_DOWN sets it, each move that passes the dead
     * zone advances it, and ACTION_UP sets it to zero.
     */
    private float last_motion_x;
    private float last_motion_y;
    /**
     * Touch-down point, compared with the ACTION_UP point to tell a drag from a tap.
     */
    private int x_strt;
    private int y_strt;
    /**
     * When true, next, previous and completion close the screen instead of moving through v_data,
     * and init disables the previous and next buttons. onCreate clears it before init runs.
     */
    boolean b_isintent = false;
    /**
     * Value shown during a pinch. It starts at 0.0, so the first onScale gives 0 * factor = 0, and
     * Math.max(mW, Math.min(0, 8)) turns that into mW. After each accepted step, Math.min caps the
     * product at 8 and Math.max raises it back to mW, so it equals the new width and the label
     * shows mW / 10; for example, 2112 px shows "211%".
     */
    double scale_factr;
    SurfaceHolder srfcehldr;
    /**
     * Single-thread scheduler behind the once-a-second monitor tick; onDestroy shuts it down.
     */
    ScheduledExecutorService schedule_services;
    /**
     * Auto-hide delay in milliseconds, used when a control reposts rble. onClickToggleClear posts
     * rble with its own literal 3000 instead.
     */
    public int time_waitting = 3000;
    /**
     * Swipe dead zone in pixels. This class never assigns it, so it stays 0, and an axis counts as
     * moved as soon as its delta is non-zero.
     */
    private int threshold;
    /**
     * bln_brightness, vol and bln_frwrd enable the brightness, volume and seek swipes. They start
     * false and are first set true by an ACTION_UP, so swipes take effect only after one touch has
     * been released. A pinch sets all three false until the next ACTION_UP.
     */
    boolean b_isgesture = true, bln_brightness, vol, bln_frwrd;
    private boolean click_is = true;
    private boolean i_bck = false;
    /**
     * Index of the playing entry in v_data. It is also the suffix of the saved-position keys such
     * as "duration" + pos, so a resume point belongs to a list index rather than to a file path.
     */
    int pos = 0;
    int vid_width = 0, vid_hight = 0;
    boolean b_islandscape = false;
    /**
     * The handler is built on the thread that constructs the activity, which is the main thread.
     * mediaPlayerMonitor therefore runs where it may touch views, even though the scheduler thread
     * sends the messages.
     */
    @SuppressLint("HandlerLeak")
    Handler monitorHandler = new Handler() {
        public void handleMessage(Message msg) {
            mediaPlayerMonitor();
        }
    };
    /**
     * Path of the entry being played. playFromURL loads it, Glide reads a frame from it, onPause
     * saves it and onFloatingScreen passes it on.
     */
    private String vid_path_str = "";
    /**
     * Start position in milliseconds from the "current_position" extra. Bundle.getInt gives 0 when
     * the key is absent, and 0 makes playFromURL fall back to the resume dialog.
     */
    private int vid_ppos_int = 0;

    /**
     * Replaces the shared static list, so every instance of this screen sees the change.
     */
    public void setdata(ArrayList<Video_Data_Model> v_data) {
        this.v_data = v_data;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_video_play);
        callback_v = new EmptyCallback();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Landscape is requested at the start; onVideoSizeChanged later requests portrait for a
        // video that is taller than it is wide.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        b_isintent = false;
        if(getIntent().getData()!=null){
            // Media-store content URIs are turned into a file path through
            // Utility.getRealPathFromURI. Other URIs use their path with every "/document/raw:"
            // removed, so "/document/raw:/sdcard/a.mp4" becomes "/sdcard/a.mp4".
            if (getIntent().getData().toString().contains("content://media/external/")) {
                vid_path_str = Utility.getRealPathFromURI(this, Uri.parse(getIntent().getData().toString()));

            } else {
                vid_path_str = getIntent().getData().getPath().replaceAll("/document/raw:", "");

            }
            // finish() only schedules the close, so onCreate still runs the Glide load, init and
            // click after this toast.
            if (vid_path_str.equalsIgnoreCase("")) {
                Toast.makeText(this, "Something went wrong. Please try again...", Toast.LENGTH_SHORT).show();
                finish();
            } else {
                // The opened file is the playlist, so its title, position and last-played entry
                // are its own and not those of a list left from an earlier opening.
                Video_Data_Model opened = new Video_Data_Model();
                opened.path = vid_path_str;
                opened.title = new File(vid_path_str).getName();
                v_data = new ArrayList<>();
                v_data.add(opened);
                initViews();
            }
        } else {
            // The keys read here are the same ones onFloatingScreen puts on the FloatingService
            // intent.
            Bundle b = getIntent().getExtras();
            if (b != null) {
                vid_path_str = b.getString("video_path");
                vid_ppos_int = b.getInt("current_position");

                // v_data is left as it was here, so pos is looked up in whatever list the caller
                // set through setdata.
                initViews();
            } else {
                // With neither a data URI nor extras there is nothing to play; as in the
                // empty-path case, finish() does not stop the rest of onCreate.
                Toast.makeText(this, "Something went wrong. Please try again...", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
        // This callback arrives after init() has set f_width/f_hight to the display size, which the
        // brightness/volume half-split and volume step use; the frame's dimensions go to
        // vid_width/vid_hight and leave those alone.
        Glide.with(getApplicationContext()).asBitmap().load(vid_path_str).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                vid_width = resource.getWidth();
                vid_hight = resource.getHeight();
                Log.d(STR_HDER, "initViews:34 " + resource.getHeight() + "    " + resource.getWidth());
            }
        });

        // init must come before click, because click attaches listeners to the views that init
        // looks up. Playback itself starts later, from the surface callback that init registers.
        init();
        click();
    }

    /**
     * Order matters. startDismissControlViewTimer creates rble before anything posts or removes
     * it. play_med is created before LockUnlockVideoView, whose updateStartImage returns early on
     * null.
     */
    public void init() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.act_frc = this;
        floating_window = (ImageView) findViewById(R.id.floting_window_btn);
        surface_view = (ResizeSurfaceView) findViewById(R.id.SurfaceView);

        // The holder's callbacks drive playback: surfaceCreated sets the player's display and
        // calls playFromURL.
        srfcehldr = surface_view.getHolder();
        srfcehldr.addCallback(this);
        srfcehldr.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        srfcehldr.addCallback(this);
        rel_parent = (RelativeLayout) findViewById(R.id.rel_frwrd);
        frwrd_txt = (TextView) findViewById(R.id.txt_frwrd);
        frwrd_txt.setVisibility(View.GONE);
        rel_parent.setVisibility(View.GONE);

        video_loading_progress = (ProgressBar) findViewById(R.id.vid_loading_prg);
        strt_imgv = (ImageView) findViewById(R.id.start);
        imgv_fullscreen = (ImageView) findViewById(R.id.img_fullsrcn);
        prgrss_sek = (SeekBar) findViewById(R.id.seek_prgrss);
        prgrss_sek2 = (SeekBar) findViewById(R.id.sek_prgrss);
        crnt_tv_time = (TextView) findViewById(R.id.txt_crnt);
        txt_total_time = (TextView) findViewById(R.id.time_total_txt);
        curnt_time_duration = (TextView) findViewById(R.id.txt_crnt);
        total_time_cnt = (TextView) findViewById(R.id.total_time_txt);
        btm_cntrl_vid = (LinearLayout) findViewById(R.id.lin_btm_cntrl);
        txt_title_nm = (TextView) findViewById(R.id.title);
        imgv_bck = (ImageView) findViewById(R.id.img_bcc);
        frme_layout = (FrameLayout) findViewById(R.id.f_parent_view);
        rel_cntrl = (RelativeLayout) findViewById(R.id.c_title);
        lock_video_img = (ImageView) findViewById(R.id.img_lock_view);
        cut_video_imgv = (ImageView) findViewById(R.id.vid_cut);

        video_unlock_img = (ImageView) findViewById(R.id.unloack_view);
        trans_rel_vide = (RelativeLayout) findViewById(R.id.r_view);
        previous_imgv = (ImageView) findViewById(R.id.pre_btn);
        img_next = (ImageView) findViewById(R.id.nxt_btn);
        audio_manage = (AudioManager) getSystemService(AUDIO_SERVICE);

        scale_gesture_detector = new ScaleGestureDetector(getApplicationContext(), new MyScaleGestureListener());
        gesture_detector = new GestureDetector(getApplicationContext(), new GestureListener());
        f_width = getResources().getDisplayMetrics().widthPixels;
        f_hight = getResources().getDisplayMetrics().heightPixels;
        frwrd_imgv = (ImageView) findViewById(R.id.frwrd_btn);

        bck_img = (ImageView) findViewById(R.id.bck_btn);
        Log.e("TAG", "init: " + f_width + " >>> " + f_hight);
        flscrn_layout = (LinearLayout) findViewById(R.id.layout_frame_fullscrn);
        previous_linear = (LinearLayout) findViewById(R.id.layout_prevs);
        lin_play_v = (LinearLayout) findViewById(R.id.layout_play);
        lin_next_v = (LinearLayout) findViewById(R.id.layout_nxt);
        layout_scle = (LinearLayout) findViewById(R.id.layout_scle);
        txt_per_zooming = (TextView) findViewById(R.id.txt_zoom_per);
        txt_per_zooming.setVisibility(View.GONE);
        // Only onCreate calls init, and it clears b_isintent first, so on that path the buttons
        // end up enabled with their normal images.
        if (b_isintent) {
            previous_imgv.setEnabled(false);
            img_next.setEnabled(false);
            previous_imgv.setBackgroundResource(R.drawable.pre_disable);
            img_next.setBackgroundResource(R.drawable.next_disable);
        } else {
            previous_imgv.setEnabled(true);
            img_next.setEnabled(true);
            previous_imgv.setBackgroundResource(R.drawable.pre);
            img_next.setBackgroundResource(R.drawable.next);
        }
        fram_main_layout = (FrameLayout) findViewById(R.id.frame_main_layout);
        brightness_img = (ImageView) findViewById(R.id.imgv_brighness);
        brightness_seekbar = (SeekBar) findViewById(R.id.seek_brought);
        // setThumb(null) removes the drag handle from the four bars. prgrss_sek still seeks on
        // touch through its listener.
        this.prgrss_sek.setThumb(null);
        this.prgrss_sek.setPadding(5, 5, 5, 5);
        this.brightness_seekbar.setThumb(null);
        this.brightness_seekbar.setPadding(5, 5, 5, 5);
        this.prgrss_sek2.setThumb(null);
        this.prgrss_sek2.setPadding(5, 5, 5, 5);
        volume_img = (ImageView) findViewById(R.id.img_vlm);
        vol_seek = (SeekBar) findViewById(R.id.seek_volume);
        this.vol_seek.setThumb(null);
        this.vol_seek.setPadding(5, 5, 5, 5);
        imgv_rotate = (ImageView) findViewById(R.id.imgv_ratio);

        // The first tick comes after 200 ms, and each later one 1000 ms after the previous tick
        // finishes. The task only sends a message and leaves the view updates to monitorHandler on
        // the UI thread.
        this.schedule_services = Executors.newScheduledThreadPool(1);
        this.schedule_services.scheduleWithFixedDelay(new Runnable() {
            public void run() {
                VideoPlayActivity.this.monitorHandler.sendMessage(VideoPlayActivity.this.monitorHandler.obtainMessage());
            }
        }, 200, 1000, TimeUnit.MILLISECONDS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // setStatusBarColor takes effect only with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
        }

        // The bars are hidden here, then shown again with a slide-in by LockUnlockVideoView(false)
        // when the screen is unlocked. That method removes rble but does not post it, so after
        // opening, the bars stay until a tap or a control restarts the timer.
        this.btm_cntrl_vid.setVisibility(View.INVISIBLE);
        this.rel_cntrl.setVisibility(View.INVISIBLE);
        startDismissControlViewTimer();
        // The activity receives all six player callbacks. onPrepared is the method that calls
        // start() after playFromURL, onCompletion and the dialogs prepare a file.
        play_med = new MediaPlayer();
        play_med.setOnCompletionListener(this);
        play_med.setOnErrorListener(this);
        play_med.setOnInfoListener(this);
        play_med.setOnPreparedListener(this);
        play_med.setOnSeekCompleteListener(this);
        play_med.setOnVideoSizeChangedListener(this);
        LockUnlockVideoView(lockenble);

    }

    /**
     * Looks up the entry matching vid_path_str through contains and indexOf, which compare using
     * VideoData_Model's equals. With no match, pos keeps its value, which is 0 on a fresh screen.
     * The path is stored as "last_played_video", and onPause later overwrites that key with the
     * entry's title.
     */
    private void initViews() {
        VideoData_Model v_vm = new VideoData_Model();
        v_vm.setPath(vid_path_str);
        if (v_data.contains(v_vm))
            pos = v_data.indexOf(v_vm);
        Preference.saveSettings(getApplicationContext(), "last_played_video", vid_path_str);
        Log.v("TAG", "onCreate: " + Preference.getSettings(getApplicationContext(), "last_played_video"));
    }

    /**
     * When locked, the overlay and the unlock button appear, the bottom bar hides and the top bar
     * slides up out of view. When unlocked, the overlay and the unlock button go away, both bars
     * return and the top bar slides back in. setFillAfter keeps the top bar at the animation's end
     * position, and the pending hide is cancelled in both cases.
     */
    private void LockUnlockVideoView(boolean lock) {
        if (lock) {
            video_unlock_img.setVisibility(View.VISIBLE);
            trans_rel_vide.setVisibility(View.VISIBLE);
            updateStartImage();

            btm_cntrl_vid.setVisibility(View.INVISIBLE);
            TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, 0.0f, 0.0f, -rel_cntrl.getHeight());
            translateAnimation.setDuration(500);
            translateAnimation.setFillAfter(true);
            rel_cntrl.startAnimation(translateAnimation);
            rel_cntrl.setVisibility(View.INVISIBLE);
            h_handlr.removeCallbacks(rble);
        } else {
            trans_rel_vide.setVisibility(View.GONE);
            video_unlock_img.setVisibility(View.GONE);
            updateStartImage();
            strt_imgv.setVisibility(View.VISIBLE);
            btm_cntrl_vid.setVisibility(View.VISIBLE);
            TranslateAnimation toptotop = new TranslateAnimation(0.0f, 0.0f, -rel_cntrl.getHeight(), 0.0f);
            toptotop.setDuration(500);
            toptotop.setFillAfter(true);
            rel_cntrl.startAnimation(toptotop);
            rel_cntrl.setVisibility(View.VISIBLE);
            VideoPlayActivity.h_handlr.removeCallbacks(VideoPlayActivity.rble);
        }
    }

    public void click() {
        this.floating_window.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setFloatingMode();
            }
        });
        // The lock and unlock buttons flip the same flag, so either one toggles the lock.
        this.lock_video_img.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (lockenble) {
                    lockenble = false;
                } else {
                    lockenble = true;
                }
                LockUnlockVideoView(lockenble);
            }
        });
        this.video_unlock_img.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (lockenble) {
                    lockenble = false;
                } else {
                    lockenble = true;
                }
                LockUnlockVideoView(lockenble);
            }
        });
        // Touching the bar restarts the hide countdown both when a drag begins and when it ends.
        this.prgrss_sek.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            public void onStartTrackingTouch(SeekBar seekBar) {
                h_handlr.removeCallbacks(rble);
                h_handlr.postDelayed(rble, time_waitting);
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
                h_handlr.removeCallbacks(rble);
                h_handlr.postDelayed(rble, time_waitting);
            }

            // Only user drags seek; the setProgress calls from mediaPlayerMonitor arrive with
            // fromUser false. Progress is in milliseconds because the max is the duration.
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                try {
                    if (play_med != null && fromUser) {
                        h_handlr.removeCallbacks(rble);
                        h_handlr.postDelayed(rble, time_waitting);
                        Log.e("progressdvvvddsdsdsdsv", String.valueOf(progress));
                        int duration = VideoPlayActivity.play_med.getDuration();
                        int mCurrentPosition = VideoPlayActivity.play_med.getCurrentPosition();
                        Log.e("musictimeghsufeghh", duration + "  " + mCurrentPosition);
                        VideoPlayActivity.play_med.seekTo(progress);
                        // The label gets the position read before seekTo, so it shows the old time
                        // until the next monitor tick, at most about a second later.
                        crnt_tv_time.setText(Utils.stringForTime(mCurrentPosition));
                    }
                } catch (Exception e) {
                    Log.e("seek bar", "" + e);
                }
            }
        });

        // Portrait clears fullscreen; landscape sets it.
        // b_islandscape starts false although onCreate requests landscape, so the first tap
        // requests landscape again.
        this.flscrn_layout.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                h_handlr.removeCallbacks(rble);
                h_handlr.postDelayed(rble, time_waitting);
                if (b_islandscape) {
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    b_islandscape = false;
                    imgv_fullscreen.setBackgroundResource(R.drawable.portrait);
                    return;
                }
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                b_islandscape = true;
                imgv_fullscreen.setBackgroundResource(R.drawable.full_screen);
            }
        });
        // Goes through onBackPressed, so the resume position is saved and the player is reset.
        this.imgv_bck.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                VideoPlayActivity.this.onBackPressed();
            }
        });
        this.lin_next_v.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                try {
                    h_handlr.removeCallbacks(rble);
                    h_handlr.postDelayed(rble, time_waitting);
                    if (b_isintent) {
                        b_isintent = false;
                        finish();
                        return;
                    }
                    Log.d(STR_HDER, "onCompletion: " + pos + "==" + v_data.size());
                    // pos is advanced before the bounds check, so stepping past the last entry
                    // leaves pos equal to v_data.size() and leaves the screen through
                    // onBackPressed. A loaded entry is prepared synchronously and started here,
                    // and both bars get the new duration as their max. An IOException is printed,
                    // and any other exception is swallowed by the outer catch.
                    pos++;

                    updateStartImage();
                    if (pos < v_data.size()) {
                        vid_path_str = v_data.get(pos).path;
                        Log.d(STR_HDER, "onCompletion: " + vid_path_str);
                        Log.d(STR_HDER, "onCompletion:play " + pos);
                        Log.d(STR_HDER, "playfunction: " + vid_path_str);
                        try {
                            VideoPlayActivity.play_med.stop();
                            VideoPlayActivity.play_med.reset();
                            play_med.setDataSource(vid_path_str);
                            VideoPlayActivity.play_med.prepare();
                            VideoPlayActivity.play_med.start();

                            VideoPlayActivity.prgrss_sek.setProgress(0);
                            VideoPlayActivity.prgrss_sek.setMax(VideoPlayActivity.play_med.getDuration());

                            VideoPlayActivity.prgrss_sek2.setProgress(0);
                            VideoPlayActivity.prgrss_sek2.setMax(VideoPlayActivity.play_med.getDuration());
                            txt_title_nm.setText(v_data.get(pos).title);
                            // The new thread runs this activity's run() method.
                            new Thread(VideoPlayActivity.this).start();


                        } catch (IOException e) {
                            e.printStackTrace();
                        }


                    } else {
                        onBackPressed();
                    }
                } catch (Exception e) {

                }
            }
        });
        this.previous_linear.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                try {
                    h_handlr.removeCallbacks(rble);
                    h_handlr.postDelayed(rble, time_waitting);
                    if (b_isintent) {
                        b_isintent = false;
                        finish();
                        return;
                    }
                    // Stepping back from the first entry makes pos -1, and the screen is left
                    // through onBackPressed; an empty list leaves the same way.
                    pos--;

                    updateStartImage();
                    if (pos < 0 || v_data.size() <= 0) {
                        onBackPressed();
                        return;
                    }
                    vid_path_str = v_data.get(pos).path;
                    Log.d(STR_HDER, "onCompletion: " + vid_path_str);
                    Log.d(STR_HDER, "onCompletion:play " + pos);
                    Log.d(STR_HDER, "playfunction: " + vid_path_str);
                    try {
                        VideoPlayActivity.play_med.stop();
                        VideoPlayActivity.play_med.reset();
                        play_med.setDataSource(vid_path_str);
                        VideoPlayActivity.play_med.prepare();
                        VideoPlayActivity.play_med.start();

                        VideoPlayActivity.prgrss_sek.setProgress(0);
                        VideoPlayActivity.prgrss_sek.setMax(VideoPlayActivity.play_med.getDuration());

                        VideoPlayActivity.prgrss_sek2.setProgress(0);
                        VideoPlayActivity.prgrss_sek2.setMax(VideoPlayActivity.play_med.getDuration());
                        txt_title_nm.setText(v_data.get(pos).title);
                        new Thread(VideoPlayActivity.this).start();

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {

                }

            }
        });

        this.strt_imgv.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                h_handlr.removeCallbacks(rble);
                h_handlr.postDelayed(rble, time_waitting);
                // Toggles playback; updateStartImage then swaps the icon to match the new state.
                if (play_med.isPlaying()) {
                    play_med.pause();
                } else {
                    play_med.start();
                }

                updateStartImage();
            }
        });
        this.layout_scle.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                h_handlr.removeCallbacks(rble);
                h_handlr.postDelayed(rble, time_waitting);
                Log.d(STR_HDER, "onClick: countdsds  " + cnt);
                // Each case advances cnt only when it finishes without an exception, so a mode
                // that fails is tried again on the next tap.
                switch (cnt) {
                    case 0:

                        try {
                            // Case 0 sets the surface to the video's own pixel size, for example
                            // 1280x720.
                            int videoWidth = play_med.getVideoWidth();
                            int videoHeight = play_med.getVideoHeight();
                            Log.d(STR_HDER, "onClick: " + videoWidth + videoHeight);
                            Log.d(STR_HDER, "onClick11: " + prm_layout.width + videoHeight);
                            prm_layout.width = videoWidth;
                            prm_layout.height = videoHeight;

                            surface_view.setFixedVideoSize(videoWidth, videoHeight);
                            surface_view.invalidate();
                            imgv_rotate.setImageResource(R.drawable.scale);
                            cnt++;
                        } catch (Exception e) {

                        }

                        return;
                    case 1:
                        try {
                            float videoWidth = play_med.getVideoWidth();
                            float videoHeight = play_med.getVideoHeight();
                            float f = videoWidth / videoHeight;
                            DisplayMetrics metrics = new DisplayMetrics();
                            getWindowManager().getDefaultDisplay().getMetrics(metrics);
                            int screenWidth = metrics.widthPixels;
                            int screenHeight = metrics.heightPixels;

                            // Case 1 compares aspect ratios. For a 1280x720 video on a 2340x1080
                            // display, 1.778 is below 2.167, so the height is filled: the width is
                            // (int)(1080 * 1.778) = 1920 and the height is 1080.
                            if (videoWidth / videoHeight > ((float) screenWidth) / ((float) screenHeight)) {
                                prm_layout.width = screenWidth;
                                prm_layout.height = (int) (screenWidth / f);
                            } else {
                                prm_layout.width = (int) (screenHeight * f);
                                prm_layout.height = screenHeight;
                            }
                            surface_view.setFixedVideoSize(prm_layout.width, prm_layout.height);
                            surface_view.invalidate();
                            imgv_rotate.setImageResource(R.drawable.original);
                            cnt++;
                        } catch (Exception e2) {
                        }

                        return;
                    case 2:
                        try {
                            // Case 2 uses five times the native size, so a 640x360 video becomes
                            // 3200x1800.
                            int vw = 5 * play_med.getVideoWidth();
                            int vh = 5 * play_med.getVideoHeight();
                            prm_layout.width = vw;
                            prm_layout.height = vh;

                            surface_view.setFixedVideoSize(vw, vh);

                            surface_view.invalidate();
                            imgv_rotate.setImageResource(R.drawable.zoom);
                            cnt++;
                        } catch (Exception ee) {

                        }
                        return;

                    case 3:
                        try {
                            DisplayMetrics metrics = getResources().getDisplayMetrics();
                            int widthPixels;
                            int heightPixels;
                            // Uses integer division. A 2340x1080 landscape display gives a height
                            // of 1080 and a width of (1080 / 4) * 3 = 810; a 1080x2340 portrait
                            // display gives a width of 1080 and a height of 810.
                            if (metrics.widthPixels < metrics.heightPixels) {
                                widthPixels = metrics.widthPixels;
                                heightPixels = (metrics.widthPixels / 4) * 3;
                            } else {
                                heightPixels = metrics.heightPixels;
                                widthPixels = (metrics.heightPixels / 4) * 3;
                            }
                            prm_layout.width = widthPixels;
                            prm_layout.height = heightPixels;

                            surface_view.setFixedVideoSize(widthPixels, heightPixels);
                            surface_view.invalidate();
                            imgv_rotate.setImageResource(R.drawable.strach);
                            cnt = 0;
                        } catch (Exception e) {

                        }
                        return;

                    default:

                        return;
                }

            }
        });
        // Touches that land on the bottom bar itself, rather than on one of its buttons, are
        // consumed here and restart the hide countdown.
        btm_cntrl_vid.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                h_handlr.removeCallbacks(rble);
                h_handlr.postDelayed(rble, time_waitting);
                return true;
            }
        });

        // Swipe handling for the video area. ACTION_UP turns bln_brightness, vol and bln_frwrd
        // back on. The first qualifying move picks one mode and switches the other two off, so one
        // swipe stays in brightness, volume or seek until the finger lifts.
        this.fram_main_layout.setOnTouchListener(new OnTouchListener() {

            // Both detectors see every event before the swipe logic runs, so taps and pinches are
            // recognised even though this listener consumes everything by returning true.
            public boolean onTouch(View view, MotionEvent motionEvent) {
                gesture_detector.onTouchEvent(motionEvent);
                float x = motionEvent.getX();
                float y = motionEvent.getY();
                scale_gesture_detector.onTouchEvent(motionEvent);

                int action = motionEvent.getAction();
                if (action != MotionEvent.ACTION_DOWN) {
                    if (action != MotionEvent.ACTION_UP) {
                        if (action == MotionEvent.ACTION_MOVE) {
                            // dx and dy are measured from the last handled move event, not from the
                            // touch start.
                            float dx = x - last_motion_x;
                            float dy = y - last_motion_y;
                            // true: vertical swipe (brightness / volume), false: horizontal swipe (seek)
                            boolean isVerticalMove;
                            float absX = Math.abs(dx);
                            float absY = Math.abs(dy);
                            // With threshold at 0, a move whose deltas are both non-zero goes to
                            // the larger axis. The second and third tests can never hold, because
                            // no absolute value is below 0, so a move with dx or dy exactly 0
                            // takes the last branch and is ignored.
                            if (absX > threshold && absY > threshold) {
                                isVerticalMove = absX < absY;
                            } else if (absX < threshold && absY > threshold) {
                                isVerticalMove = true;
                            } else if (absX > threshold && absY < threshold) {
                                isVerticalMove = false;
                            } else {
                                // Movement under threshold on both axes is ignored and
                                // last_motion_x/y are not updated. Small moves therefore add up
                                // until one axis passes the threshold.
                                return true;
                            }
                            if (isVerticalMove) {
                                // The left half controls brightness, but only while bln_brightness
                                // is set. Otherwise, on either half, a vertical move changes the
                                // volume if vol is set.
                                if (x < f_width / 2 && bln_brightness) {
                                    if (btm_cntrl_vid.getVisibility() == View.VISIBLE || rel_cntrl.getVisibility() == View.VISIBLE) {
                                        updateStartImage();
                                        btm_cntrl_vid.setVisibility(View.INVISIBLE);
                                        rel_cntrl.setVisibility(View.INVISIBLE);
                                    }

                                    txt_per_zooming.setVisibility(View.GONE);


                                    brightness_img.setVisibility(View.VISIBLE);
                                    brightness_seekbar.setVisibility(View.VISIBLE);

                                    volume_img.setVisibility(View.GONE);
                                    vol_seek.setVisibility(View.GONE);

                                    rel_parent.setVisibility(View.GONE);
                                    frwrd_txt.setVisibility(View.GONE);

                                    bln_brightness = true;
                                    vol = false;
                                    bln_frwrd = false;
                                    b_isgesture = false;
                                    // From API level M on, writing Settings.System needs the
                                    // write-settings permission. Without it, the move calls
                                    // showWriteSettingsDialog and the brightness stays unchanged.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        if (!Settings.System.canWrite(getApplicationContext())) {
                                            showWriteSettingsDialog();
                                        } else {
                                            // A finger moving down (dy > 0) dims the screen and
                                            // moving up brightens it. Each move event changes the
                                            // brightness by one fixed step, whatever absY is.
                                            if (dy > 0) {
                                                lightDown(absY);
                                            } else if (dy < 0) {
                                                lightUp(absY);
                                            }
                                        }
                                    } else {
                                        if (dy > 0) {
                                            lightDown(absY);
                                        } else if (dy < 0) {
                                            lightUp(absY);
                                        }
                                    }
                                } else if (vol) {
                                    if (btm_cntrl_vid.getVisibility() == View.VISIBLE || rel_cntrl.getVisibility() == View.VISIBLE) {
                                        updateStartImage();
                                        btm_cntrl_vid.setVisibility(View.INVISIBLE);
                                        rel_cntrl.setVisibility(View.INVISIBLE);
                                    }
                                    txt_per_zooming.setVisibility(View.GONE);
                                    volume_img.setVisibility(View.VISIBLE);
                                    vol_seek.setVisibility(View.VISIBLE);

                                    brightness_img.setVisibility(View.GONE);
                                    brightness_seekbar.setVisibility(View.GONE);

                                    rel_parent.setVisibility(View.GONE);
                                    frwrd_txt.setVisibility(View.GONE);

                                    bln_brightness = false;
                                    vol = true;
                                    bln_frwrd = false;
                                    b_isgesture = false;


                                    if (dy > 0) {
                                        volumeDown(absY);
                                    } else if (dy < 0) {
                                        volumeUp(absY);
                                    }
                                }

                            } else {
                                if (bln_frwrd) {
                                    if (btm_cntrl_vid.getVisibility() == View.VISIBLE || rel_cntrl.getVisibility() == View.VISIBLE) {
                                        updateStartImage();
                                        btm_cntrl_vid.setVisibility(View.INVISIBLE);
                                        rel_cntrl.setVisibility(View.INVISIBLE);
                                    }
                                    txt_per_zooming.setVisibility(View.GONE);

                                    brightness_img.setVisibility(View.GONE);
                                    brightness_seekbar.setVisibility(View.GONE);

                                    volume_img.setVisibility(View.GONE);
                                    vol_seek.setVisibility(View.GONE);

                                    rel_parent.setVisibility(View.VISIBLE);
                                    frwrd_txt.setVisibility(View.VISIBLE);

                                    bln_brightness = false;
                                    vol = false;
                                    bln_frwrd = true;
                                    b_isgesture = false;
                                    // The sound is silenced while scrubbing; ACTION_UP restores
                                    // full player volume.
                                    play_med.setVolume(0.0f, 0.0f);
                                    if (dx > 0) {
                                        forward(absX);

                                    } else if (dx < 0) {
                                        backward(absX);
                                    }
                                }
                            }


                            // Only a move that passed the dead zone advances the reference point.
                            last_motion_x = x;
                            last_motion_y = y;
                            return true;

                        }
                    } else {
                        try {
                            // ACTION_UP ends the gesture: the sound goes back to 1.0, all three
                            // swipe modes are enabled again and every overlay is hidden.
                            play_med.setVolume(1.0f, 1.0f);
                            bln_brightness = true;
                            vol = true;
                            bln_frwrd = true;
                            b_isgesture = true;
                            txt_per_zooming.setVisibility(View.GONE);
                            brightness_img.setVisibility(View.GONE);
                            brightness_seekbar.setVisibility(View.GONE);
                            volume_img.setVisibility(View.GONE);
                            vol_seek.setVisibility(View.GONE);

                            rel_parent.setVisibility(View.GONE);
                            frwrd_txt.setVisibility(View.GONE);



                            if (Math.abs(motionEvent.getX() - x_strt) > threshold || Math.abs(motionEvent.getY() - y_strt) > threshold) {
                                click_is = false;
                            }

                            // Clearing the reference point causes no harm, because ACTION_DOWN
                            // sets it again before the next move.
                            last_motion_x = 0.0f;
                            last_motion_y = 0.0f;
                            x_strt = 0;
                            click_is = true;


                        } catch (Exception e) {
                            // If restoring the sound or hiding the overlays throws, the screen
                            // closes.
                            finish();

                        }
                        return true;
                    }
                } else {
                    last_motion_x = x;
                    last_motion_y = y;
                    x_strt = (int) x;
                    y_strt = (int) y;
                }
                return true;
            }
        });

    }

    /**
     * OK opens the system screen where this package can be granted permission to write settings.
     */
    private void showWriteSettingsDialog() {
        final AlertDialog.Builder bld = new AlertDialog.Builder(this);
        bld.setTitle("Important!");
        bld.setMessage("Need write setting permission to set screen brightnes, screen rotation, sound profile in video plyer & cutter");
        bld.setPositiveButton("OK", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + getPackageName()));
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivity(intent);
                dialog.cancel();
            }
        });

        bld.show();

    }

    /**
     * Only logs. After the overlay-permission screen returns (request code 0 from
     * onFloatingScreen), the floating button has to be pressed again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("TAG", "onActivityResult: " + requestCode + "  >  " + resultCode);
    }

    /**
     * If pos is out of range, building the title throws and is logged, and no dialog appears. Both
     * OK and cancel advance pos and load the next entry's path.
     */
    public void cannotplay() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(v_data.get(pos).title);
            builder.setMessage("This video can't play");
            builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        pos++;
                        if (pos <= v_data.size() && VideoPlayActivity.play_med != null) {
                            vid_path_str = v_data.get(pos).path;
                            VideoPlayActivity.play_med.reset();
                            play_med.setDataSource(vid_path_str);
                            Log.d(STR_HDER, "intentData: " + pos + "     " + vid_path_str);
                            VideoPlayActivity.play_med.setDisplay(VideoPlayActivity.this.srfcehldr);
                            VideoPlayActivity.play_med.prepare();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (IndexOutOfBoundsException e2) {
                    }
                    // The bars restart at 0 with the new duration as their max, and playback of
                    // the loaded entry begins in onPrepared.
                    VideoPlayActivity.surface_view.requestFocus();
                    VideoPlayActivity.prgrss_sek.setProgress(0);
                    prgrss_sek2.setProgress(0);
                    VideoPlayActivity.prgrss_sek.setMax(VideoPlayActivity.play_med.getDuration());
                    prgrss_sek2.setMax(VideoPlayActivity.play_med.getDuration());
                    new Thread(VideoPlayActivity.this).start();

                    updateStartImage();
                }
            });
            builder.setOnCancelListener(new OnCancelListener() {
                public void onCancel(DialogInterface dialog) {
                    try {
                        pos++;
                        if (pos < v_data.size()) {
                            vid_path_str = v_data.get(pos).path;
                            VideoPlayActivity.play_med.reset();
                            play_med.setDataSource(vid_path_str);
                            Log.d(STR_HDER, "intentData: " + pos + "     " + vid_path_str);
                            VideoPlayActivity.play_med.setDisplay(VideoPlayActivity.this.srfcehldr);
                            VideoPlayActivity.play_med.prepare();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    VideoPlayActivity.surface_view.requestFocus();
                    VideoPlayActivity.prgrss_sek.setProgress(0);
                    prgrss_sek2.setProgress(0);
                    VideoPlayActivity.prgrss_sek.setMax(VideoPlayActivity.play_med.getDuration());
                    prgrss_sek2.setMax(VideoPlayActivity.play_med.getDuration());
                    new Thread(VideoPlayActivity.this).start();

                    updateStartImage();
                }
            });
            builder.show();
        } catch (Exception e) {
            Log.e(STR_HDER, "cannotplay: " + e.getMessage());
        }
    }

    /**
     * Loads vid_path_str into play_med and prepares it synchronously without calling start();
     * playback begins in onPrepared. surfaceCreated calls this method, so it runs again each time
     * the surface is created, for example when the screen comes back after onStop stopped the
     * player.
     */
    public void playFromURL() {
        try {

            play_med.stop();
            play_med.reset();
            Log.d(STR_HDER, "playfunction: " + vid_path_str);

            play_med.setDataSource(vid_path_str);


            // From here on, setFloatingMode reaches this class's onFloatingScreen; before this
            // call, callback_v is the EmptyCallback set in onCreate.
            setCallback(VideoPlayActivity.this);
            enableSwipeGestures(getWindow());
            showToolbar();
            setInitialPosition(vid_ppos_int);

            play_med.prepare();

            prm_layout = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            prm_layout = (FrameLayout.LayoutParams) surface_view.getLayoutParams();
            // A position handed over (the floating player's full-screen button) plays on from
            // there; otherwise a position saved on Back is offered again.
            if (vid_ppos_int > 0) {
                play_med.seekTo(vid_ppos_int);
            } else if (Preference.getDuration(getApplicationContext(), "duration" + pos) > 0) {
                showResumeDialog();
            }

        } catch (Exception e) {
            // Any failure, including a missing or unreadable file, goes to cannotplay, which
            // offers to move on to the next entry.
            cannotplay();



        }
    }

    /**
     * Offered when a position has been saved for this list index. Start over reloads the file and
     * plays from 0, Resume reloads it and seeks to the saved "duration" + pos value, and
     * cancelling the dialog closes the screen. For example, leaving entry 0 with Back at 2:05
     * while it plays saves 125000 under "duration0", and the next opening of entry 0 offers to
     * seek there.
     */
    private void showResumeDialog() {


        try {
            Log.d(STR_HDER, "intentData: " + pos + "     " + v_data.get(pos).title);
            AlertDialog.Builder resumeDialog = new AlertDialog.Builder(this);
            resumeDialog.setTitle(v_data.get(pos).title);
            resumeDialog.setPositiveButton(R.string.start_over, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    try {
                        VideoPlayActivity.play_med.reset();
                        play_med.setDataSource(vid_path_str);
                        Log.d(STR_HDER, "intentData: " + pos + "     " + vid_path_str);
                        VideoPlayActivity.play_med.setDisplay(VideoPlayActivity.this.srfcehldr);
                        VideoPlayActivity.play_med.prepare();
                    } catch (IOException e) {
                        cannotplay();

                        e.printStackTrace();
                    }
                    VideoPlayActivity.surface_view.requestFocus();
                    VideoPlayActivity.prgrss_sek.setProgress(0);
                    prgrss_sek2.setProgress(0);
                    VideoPlayActivity.prgrss_sek.setMax(VideoPlayActivity.play_med.getDuration());
                    prgrss_sek2.setMax(VideoPlayActivity.play_med.getDuration());
                    new Thread(VideoPlayActivity.this).start();
                    updateStartImage();
                }
            });
            resumeDialog.setNegativeButton(R.string.resume, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int item) {
                    try {
                        if (VideoPlayActivity.play_med != null) {
                            VideoPlayActivity.play_med.reset();
                            play_med.setDataSource(vid_path_str);
                            VideoPlayActivity.play_med.setDisplay(VideoPlayActivity.this.srfcehldr);
                            Log.d(STR_HDER, "intentData: " + pos + "     " + vid_path_str);
                            VideoPlayActivity.play_med.prepare();
                        }
                        VideoPlayActivity.surface_view.requestFocus();
                        VideoPlayActivity.prgrss_sek.setProgress(Preference.getDuration(getApplicationContext(), "duration" + pos));
                        prgrss_sek2.setProgress(Preference.getDuration(getApplicationContext(), "duration" + pos));
                        VideoPlayActivity.play_med.seekTo(Preference.getDuration(getApplicationContext(), "duration" + pos));
                        VideoPlayActivity.prgrss_sek.setMax(VideoPlayActivity.play_med.getDuration());
                        prgrss_sek2.setMax(VideoPlayActivity.play_med.getDuration());
                        new Thread(VideoPlayActivity.this).start();

                        updateStartImage();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });
            resumeDialog.setOnCancelListener(new OnCancelListener() {
                public void onCancel(DialogInterface dialog) {
                    Log.e("dialogcancle", "dialogcancle");
                    VideoPlayActivity.this.finish();
                }
            });
            resumeDialog.show();
        } catch (Exception e) {
        }
    }

    /**
     * Runs on the UI thread once a second, and only while the player is playing; when paused or
     * stopped, the labels and bars keep their last values. It also refreshes the play/pause icon
     * on each tick, which keeps the icon in step with state changes made elsewhere.
     */
    private void mediaPlayerMonitor() {
        try {
            if (play_med != null && play_med.isPlaying()) {
                int pos1 = play_med.getCurrentPosition();

                Log.d(STR_HDER, "mediaPlayerMonitor: " + play_med.getDuration());
                crnt_tv_time.setText(Utils.stringForTime(this.play_med.getCurrentPosition()));

                txt_total_time.setText(Utils.stringForTime(play_med.getDuration()));
                curnt_time_duration.setText(Utils.stringForTime(VideoPlayActivity.play_med.getCurrentPosition()));
                total_time_cnt.setText(Utils.stringForTime(play_med.getDuration()));
                prgrss_sek.setProgress(pos1);
                prgrss_sek2.setProgress(pos1);
                updateStartImage();

            }
        } catch (IllegalFormatConversionException ex) {
        }
    }

    /**
     * Static, so the timer runnable and the other static helpers can call it. It returns at once
     * while no player exists.
     */
    public static void updateStartImage() {
       if (play_med==null)
       {
          return;
       }
       else if (play_med.isPlaying()) {
            strt_imgv.setImageResource(R.drawable.pause);
        } else {
            strt_imgv.setImageResource(R.drawable.play);
        }
    }
    /**
     * Builds a new rble on each call. Handler.removeCallbacks removes only the exact instance that
     * was posted, so code that reposts the timer must use the current rble.
     */
    public static void startDismissControlViewTimer() {
        rble = new Runnable() {
            public void run() {
                VideoPlayActivity.dismissControlView();
            }
        };
    }
    /**
     * The action of rble. Because onClickToggleClear toggles, it hides the bars when both are
     * visible and shows them otherwise.
     */
    public static void dismissControlView() {
        onClickToggleClear();
    }
    /**
     * Hides the bars only when both are visible. In any other state it shows both and posts rble
     * with a fixed 3000 ms, so a tap reveals the bars for three seconds. The bottom bar is hidden
     * as GONE here, but as INVISIBLE by the swipe and lock code.
     */
    public static void onClickToggleClear() {
        if (btm_cntrl_vid.getVisibility() == View.VISIBLE && rel_cntrl.getVisibility() == View.VISIBLE) {

            updateStartImage();

            btm_cntrl_vid.setVisibility(View.GONE);
            TranslateAnimation toptopanim = new TranslateAnimation(0.0f, 0.0f, 0.0f, -rel_cntrl.getHeight());
            toptopanim.setDuration(500);
            toptopanim.setFillAfter(true);
            rel_cntrl.startAnimation(toptopanim);
            rel_cntrl.setVisibility(View.INVISIBLE);
        } else {
            updateStartImage();
            strt_imgv.setVisibility(View.VISIBLE);
            btm_cntrl_vid.setVisibility(View.VISIBLE);
            TranslateAnimation toptotopanim = new TranslateAnimation(0.0f, 0.0f, -rel_cntrl.getHeight(), 0.0f);
            toptotopanim.setDuration(500);
            toptotopanim.setFillAfter(true);
            rel_cntrl.startAnimation(toptotopanim);
            rel_cntrl.setVisibility(View.VISIBLE);
            h_handlr.removeCallbacks(rble);
            h_handlr.postDelayed(rble, 3000);

        }
    }

    /**
     * Registers the holder callback again on return, so surfaceCreated, and with it playFromURL,
     * runs when the surface is created again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        surface_view = (ResizeSurfaceView) findViewById(R.id.SurfaceView);


        srfcehldr = surface_view.getHolder();
        srfcehldr.addCallback(this);
        srfcehldr.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        srfcehldr.addCallback(this);
    }

    /**
     * PORTRAIT_NORMAL and INT_PORTRAIT_RATIO request portrait. INT_ORIENTATION_LANDSCAPE requests
     * sensor landscape. INT_ORIENTATION_ID requests landscape. Other values are ignored.
     */
    private void changeRotation(int orientation, int mOrientation) {
        if (orientation != PORTRAIT_NORMAL) {
            switch (orientation) {
                case INT_PORTRAIT_RATIO:
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    Log.v("CameraActivity", "Orientation = 270");
                    return;
                case INT_ORIENTATION_LANDSCAPE:
                    Log.v("CameraActivity", "Orientation = 0");

                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                    return;
                case INT_ORIENTATION_ID:

                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    Log.v("CameraActivity", "Orientation = 180");
                    return;
                default:
                    return;
            }
        } else {
            Log.v("CameraActivity", "Orientation = 90");
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }


    /**
     * stop() leaves the player in its stopped state; playback continues only after the reload in
     * playFromURL when the surface is created again.
     */
    @Override
    protected void onStop() {
        if (play_med != null) {
            play_med.stop();
        }
        super.onStop();
    }


    /**
     * Saves the current entry's title, folder name, index and path, plus the title under the
     * folder name as its key. After the list has run out, pos equals v_data.size(), so the second
     * branch saves entry pos - 1: with 3 entries and pos 3 it saves entry 2. A pos of -1 passes
     * the first test, get(-1) throws, and the catch drops the save.
     */
    @Override
    protected void onPause() {
        if (this.orientation_listener != null) {
            this.orientation_listener.disable();
        }

        if (this.v_data != null) {
            try {
                Log.e("pause", pos + "   == " + v_data.size());
                if (v_data.size() > pos) {
                    Preference.saveSettings(getApplicationContext(), "last_played_video", this.v_data.get(this.pos).title);
                    Preference.saveSettings(getApplicationContext(), "last_bucket", this.v_data.get(this.pos).bucket_name);
                    Preference.saveSettings(getApplicationContext(), this.v_data.get(this.pos).bucket_name, this.v_data.get(this.pos).title);
                    Preference.saveSettings(getApplicationContext(), "LAST_POSITON", String.valueOf(this.pos));
                    Preference.saveSettings(getApplicationContext(), "LAST_GROUP_POSITON", String.valueOf(this.str_pos));
                    Preference.saveSettings(getApplicationContext(), "LAST_VIDEO_PATH", this.vid_path_str);

                } else if (this.pos >= 0) {
                    Preference.saveSettings(getApplicationContext(), "last_played_video", this.v_data.get(this.pos - 1).title);
                    Preference.saveSettings(getApplicationContext(), "last_bucket", this.v_data.get(this.pos - 1).bucket_name);
                    Preference.saveSettings(getApplicationContext(), this.v_data.get(this.pos - 1).bucket_name, this.v_data.get(this.pos - 1).title);
                    Preference.saveSettings(getApplicationContext(), "LAST_POSITON", String.valueOf(this.pos));
                    Preference.saveSettings(getApplicationContext(), "LAST_GROUP_POSITON", this.str_pos);
                    Preference.saveSettings(getApplicationContext(), "LAST_VIDEO_PATH", this.vid_path_str);

                }


                Log.e(this.STR_HDER, "onPause:--------------- " + this.vid_path_str);
            } catch (Exception e) {
            }
        }
        super.onPause();
    }


    /**
     * position is the list index used in the key names. Nothing is saved while the player is
     * paused or stopped. Of these keys, only "duration" + position, the raw position in
     * milliseconds, is read back in this class, by playFromURL and showResumeDialog.
     */
    protected void setProgressText(int position) {
        try {
            Log.v("mediaplayer1234", String.valueOf(surface_view != null));

            if (play_med != null) {
                if (play_med.isPlaying()) {
                    int total = play_med.getDuration();
                    int current = play_med.getCurrentPosition();
                    // Splits milliseconds into hours, minutes and seconds. A total of 3,725,000 ms
                    // gives 1, 2 and 5. Non-zero hours select the h:m:s format.
                    int totalHours = total / 3600000;
                    int totalMinutes = (total % 3600000) / 60000;
                    int totalSeconds = (total % 60000) / 1000;
                    int currentHours = current / 3600000;
                    int currentMinutes = (current % 3600000) / 60000;
                    int currentSeconds = (current % 60000) / 1000;
                    Log.e("positionofpre", String.valueOf(position));
                    if (totalHours > 0) {
                        System.out.print(" 1 = " + position + String.format("%02d:%02d:%02d/%02d:%02d:%02d", currentHours, currentMinutes, currentSeconds, totalHours, totalMinutes, totalSeconds));
                    } else {
                        System.out.print(" 1 = " + position + String.format("%02d:%02d/%02d:%02d", currentMinutes, currentSeconds, totalMinutes, totalSeconds));
                    }
                    // Each part goes under its own key with the index as suffix. Leaving entry 3
                    // at 1:02:05 stores hour3 = 1, minute3 = 2, second3 = 5 and about 3725000
                    // under duration3.
                    Preference.saveDuration(getApplicationContext(), "hour" + position, currentHours);
                    Preference.saveDuration(getApplicationContext(), "minute" + position, currentMinutes);
                    Preference.saveDuration(getApplicationContext(), "second" + position, currentSeconds);
                    Preference.saveDuration(getApplicationContext(), "total_hour" + position, totalHours);
                    Preference.saveDuration(getApplicationContext(), "total_minute" + position, totalMinutes);
                    Preference.saveDuration(getApplicationContext(), "total_second" + position, totalSeconds);
                    Preference.saveDuration(getApplicationContext(), "duration" + position, play_med.getCurrentPosition());

                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * super.onBackPressed() finishes the activity, but the rest of this method still runs.
     * setProgressText must come before reset: it saves only while play_med.isPlaying(), and after
     * reset nothing is playing. The result is set first, since finishing sends the result held at
     * that moment.
     */
    public void onBackPressed() {
        setResult(RESULT_OK, new Intent());
        super.onBackPressed();
        // Portrait orientation and the normal window flags are restored for the screen the user
        // returns to.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Log.d("TAG", "intentData_12: " + this.pos);
        // Saves the resume point under pos.
        setProgressText(pos);

        if (play_med != null) {
            play_med.reset();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The monitor timer would otherwise go on posting to this destroyed activity every second.
        schedule_services.shutdown();
        if (play_med != null) {
            play_med.reset();
        }



    }

    /**
     * Completion advances pos and prepares the next entry on the same player, mp; onPrepared then
     * starts it. Past the last entry, pos equals v_data.size() and the screen is left through
     * onBackPressed, and that is the case onPause's pos - 1 branch handles.
     */
    public void onCompletion(MediaPlayer mp) {
        if (b_isintent) {
            b_isintent = false;
            finish();
            return;
        }
        Log.d(STR_HDER, "onCompletion: " + pos + "==" + v_data.size());
        pos++;
        if (pos < v_data.size()) {
            vid_path_str = v_data.get(pos).path;
            Log.d(STR_HDER, "onCompletion: " + vid_path_str);

            Log.d(STR_HDER, "onCompletion:play " + pos);
            Log.d(STR_HDER, "playfunction: " + vid_path_str);
            try {
                play_med.stop();
                play_med.reset();
                mp.setDataSource(vid_path_str);
                mp.prepare();
                return;
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
        }
        onBackPressed();
    }

    /**
     * Returning false tells MediaPlayer the error was not handled, so it goes on to call
     * onCompletion. That moves to the next entry in v_data or leaves the screen.
     */
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (what == MediaPlayer.MEDIA_ERROR_SERVER_DIED) {
            Log.v(STR_CVID_PLAYER, "Media Error, Server Died " + extra);
        } else if (what == MediaPlayer.MEDIA_ERROR_UNKNOWN) {
            Log.v(STR_CVID_PLAYER, "Media Error, Error Unknown " + extra);
        }
        return false;
    }

    /**
     * Sets both bars' max to the duration in milliseconds and starts playback. playFromURL,
     * onCompletion, cannotplay and the resume dialog never call start() themselves, so on those
     * paths this is the only start in this class.
     */
    public void onPrepared(MediaPlayer mp) {
        this.vid_width = mp.getVideoWidth();
        this.vid_hight = mp.getVideoHeight();
        prgrss_sek.setMax(mp.getDuration());
        prgrss_sek2.setMax(mp.getDuration());
        play_med = mp;
        play_med.start();

    }


    /**
     * A 720x1280 video requests portrait; a 1920x1080 or a square video requests landscape.
     */
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        if (width < height) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return;
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /**
     * Runs once the surface exists, which is the earliest point at which the player can be given a
     * display; it then loads vid_path_str through playFromURL.
     */
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        if (play_med != null) {
            play_med.setDisplay(this.srfcehldr);
            srfcehldr = surfaceHolder;
            if (vid_path_str != null) {
                playFromURL();
            }
        }
    }

    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {

    }


    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {

    }






    /**
     * These interface members have empty bodies or return constants; the rest of this class works
     * on play_med directly rather than through them.
     */
    public void setSource(Uri source) {

    }

    public void setSource(Uri source, Map<String, String> headers) {

    }


    public void setAutoPlay(boolean autoPlay) {

    }



    public void setLoop(boolean loop) {

    }



    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        return false;
    }


    public void onBuffering(int percent) {

    }


    public void onSeekComplete(MediaPlayer mp) {

    }


    public boolean isPlaying() {
        return false;
    }


    public void stop() {

    }



    public void disableControls() {

    }

    public void enableControls() {

    }


    public void disableGestures() {

    }


    public void enableDoubleTapGestures(int freqInSeconds) {

    }


    public void hideControls() {

    }


    @Override
    public void enableSwipeGestures(Window window) {

    }

    @Override
    public void showToolbar() {

    }

    public void hideToolbar() {

    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    public int getCurrentPosition() {
        return 0;
    }


    public int getDuration() {
        return 0;
    }

    public boolean isPrepared() {
        return false;
    }



    public void start() {

    }



    public void pause() {

    }


    public void setVolume(float left, float right) {

    }


    public void seekTo(int milliseconds) {

    }


    public void reset() {

    }


    /**
     * new Thread(this).start() in the navigation and dialog handlers runs this body on a new
     * thread.
     */
    public void run() {

    }


    public void release() {

    }

    public void setInitialPosition(int initialPosition) {

    }

    public void setHideControlsOnPlay(boolean hide) {

    }

    public void setHideControlsDuration(int durationMs) {

    }

    public int getHideControlsDuration() {
        return 0;
    }



    public void onPaused(MediaPlayer mp) {

    }

    public void onPreparing(MediaPlayer mp) {

    }

    public void onStarted(MediaPlayer mp) {

    }


    public void onToggleControls(MediaPlayer mp, boolean isShowing) {

    }


    public void onError(MediaPlayer mp, Exception e) {

    }


    public void setCaptions(int resId, CaptionsView.CMime mime) {

    }


    public void setCaptions(Uri subtitleSource, CaptionsView.CMime mime) {

    }


    public void removeCaptions() {

    }

    public void setCaptionLoadListener(CaptionsView.CaptionsViewLoadListener listener) {

    }

    public void onLockScreen() {

    }

    public boolean isControlsShown() {
        return false;
    }

    /**
     * Activity-level handler for touches that no view consumed. The video frame's listener returns
     * true for everything, so this method sees only touches outside that frame. It repeats the
     * frame's logic, except that it skips the write-settings check and the mute during seeks, and
     * it counts any move not judged vertical, including one inside the dead zone, as horizontal.
     */
    public boolean onTouchEvent(MotionEvent event) {

        gesture_detector.onTouchEvent(event);
        float x = event.getX();
        float y = event.getY();
        scale_gesture_detector.onTouchEvent(event);

        int action = event.getAction();
        if (action != MotionEvent.ACTION_DOWN) {
            if (action != MotionEvent.ACTION_UP) {
                if (action == MotionEvent.ACTION_MOVE) {
                    float dx = x - this.last_motion_x;
                    float dy = y - this.last_motion_y;
                    // true: vertical swipe (brightness / volume), false: horizontal swipe (seek)
                    boolean isVerticalMove;
                    float absX = Math.abs(dx);
                    float absY = Math.abs(dy);
                    if (absX > this.threshold && absY > this.threshold) {
                        isVerticalMove = absX < absY;
                    } else if (absX < this.threshold && absY > this.threshold) {
                        isVerticalMove = true;
                    } else {
                        isVerticalMove = false;
                    }
                    if (isVerticalMove) {
                        if (x < this.f_width / 2.0f && this.bln_brightness ) {
                            if (this.btm_cntrl_vid.getVisibility() == View.VISIBLE || this.rel_cntrl.getVisibility() == View.VISIBLE) {
                                updateStartImage();
                                this.btm_cntrl_vid.setVisibility(View.INVISIBLE);
                                this.rel_cntrl.setVisibility(View.INVISIBLE);
                            }
                            this.txt_per_zooming.setVisibility(View.GONE);



                            brightness_img.setVisibility(View.VISIBLE);
                            brightness_seekbar.setVisibility(View.VISIBLE);

                            volume_img.setVisibility(View.GONE);
                            vol_seek.setVisibility(View.GONE);

                            rel_parent.setVisibility(View.GONE);
                            frwrd_txt.setVisibility(View.GONE);

                            bln_brightness = true;
                            vol = false;
                            bln_frwrd = false;
                            b_isgesture = false;
                            if (dy > 0) {
                                lightDown(absY);
                            } else if (dy < 0) {
                                lightUp(absY);
                            }
                        } else if (this.vol) {
                            if (this.btm_cntrl_vid.getVisibility() == View.VISIBLE || this.rel_cntrl.getVisibility() == View.VISIBLE) {
                                updateStartImage();
                                this.btm_cntrl_vid.setVisibility(View.INVISIBLE);
                                this.rel_cntrl.setVisibility(View.INVISIBLE);
                            }
                            this.txt_per_zooming.setVisibility(View.GONE);
                            this.volume_img.setVisibility(View.VISIBLE);
                            this.vol_seek.setVisibility(View.VISIBLE);

                            brightness_img.setVisibility(View.GONE);
                            brightness_seekbar.setVisibility(View.GONE);

                            rel_parent.setVisibility(View.GONE);
                            frwrd_txt.setVisibility(View.GONE);

                            bln_brightness = false;
                            vol = true;
                            bln_frwrd = false;
                            b_isgesture = false;
                            if (dy > 0) {
                                volumeDown(absY);
                            } else if (dy < 0) {
                                volumeUp(absY);
                            }
                        }

                    } else {
                        if (this.bln_frwrd ) {

                            if (this.btm_cntrl_vid.getVisibility() == View.VISIBLE || this.rel_cntrl.getVisibility() == View.VISIBLE) {
                                updateStartImage();
                                this.btm_cntrl_vid.setVisibility(View.INVISIBLE);
                                this.rel_cntrl.setVisibility(View.INVISIBLE);
                            }
                            this.txt_per_zooming.setVisibility(View.GONE);

                            brightness_img.setVisibility(View.GONE);
                            brightness_seekbar.setVisibility(View.GONE);

                            volume_img.setVisibility(View.GONE);
                            vol_seek.setVisibility(View.GONE);

                            rel_parent.setVisibility(View.VISIBLE);
                            frwrd_txt.setVisibility(View.VISIBLE);
                            bln_brightness = false;
                            vol = false;
                            bln_frwrd = true;
                            b_isgesture = false;
                            if (dx > 0) {
                                forward(absX);

                            } else if (dx < 0) {
                                backward(absX);
                            }
                        }
                    }


                    this.last_motion_x = x;
                    this.last_motion_y = y;
                    return true;
                }
            } else {
                bln_brightness = true;
                vol = true;
                bln_frwrd = true;
                b_isgesture = true;
                this.txt_per_zooming.setVisibility(View.GONE);


                brightness_img.setVisibility(View.GONE);
                brightness_seekbar.setVisibility(View.GONE);

                volume_img.setVisibility(View.GONE);
                vol_seek.setVisibility(View.GONE);

                rel_parent.setVisibility(View.GONE);
                frwrd_txt.setVisibility(View.GONE);

                if (Math.abs(event.getX() - this.x_strt) > this.threshold || Math.abs(event.getY() - this.y_strt) > this.threshold) {
                    this.click_is = false;
                }
                this.last_motion_x = 0.0f;
                this.last_motion_y = 0.0f;
                this.x_strt = 0;
                this.click_is = true;



            }
        } else {
            this.last_motion_x = x;
            this.last_motion_y = y;
            this.x_strt = (int) x;
            this.y_strt = (int) y;
        }
        return true;
    }

    /**
     * Lowers the system brightness by 10 on its 0-255 scale for each move event, whatever the
     * distance. A result of 0 or less is not applied: from 25 it goes to 15 and then 5, and then
     * stops.
     */
    private void lightDown(float distance) {
        int currentBrightness = getCurrentBrightness();
        int brightness = currentBrightness - 10;
        if (brightness > 0) {
            setScreenBrightness(act_frc.getWindow(), brightness);
            Log.d("touch", "volumeDown: " + brightness);
        }
    }

    /**
     * Raises the brightness by 10 per move and does not apply a result above 255: from 240 it goes
     * to 250, and 260 is refused.
     */
    private void lightUp(float distance) {
        int currentBrightness = getCurrentBrightness();
        int brightness = currentBrightness + 10;
        if (brightness <= 255) {
            Log.e("activityheight1234", String.valueOf(brightness));
            setScreenBrightness(act_frc.getWindow(), brightness);
            Log.d("touch", "volumeUp: " + brightness);
        }
    }

    /**
     * Writes the system setting, which from API level M needs the write-settings permission, and
     * also sets the window's own brightness to value / 255, so 128 gives about 0.50. The bar shows
     * the setting as read back.
     */
    void setScreenBrightness(Window window, int value) {
        Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, value);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.screenBrightness = value / 255.0f;
        window.setAttributes(lp);
        this.brightness_seekbar.setProgress(Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0));
    }

    /**
     * Reads the system brightness, 0 when the setting is absent, and sets the brightness bar to
     * match.
     */
    int getCurrentBrightness() {
        this.brightness_seekbar.setProgress(Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0));
        Log.d("getCurrentBrightness: ", String.valueOf(Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0)));
        return Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0);
    }

    /**
     * The step grows with swipe length relative to f_hight and is tripled. A 100 px move with
     * f_hight 1080 and a max of 15 gives (int)(100 / 1080 * 15 * 3) = 4 steps. The result floors
     * at 0. Flag 0 shows no system volume UI.
     */
    private void volumeDown(float distance) {
        int currentVolume = Math.max(this.audio_manage.getStreamVolume(AudioManager.STREAM_MUSIC) - ((int) (((distance / this.f_hight) * this.audio_manage.getStreamMaxVolume(AudioManager.STREAM_MUSIC)) * 3.0f)), 0);
        this.audio_manage.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
        Log.d("TAG", "volumeUp: " + currentVolume);
        if (currentVolume == 0) {
            this.volume_img.setImageResource(R.drawable.volume_off);
        } else {
            this.volume_img.setImageResource(R.drawable.volume_on);
        }
        this.vol_seek.setProgress(currentVolume);
        this.play_med.setVolume(currentVolume, currentVolume);
    }

    /**
     * Uses the same step as volumeDown, capped at the stream maximum. At 10 of 15, a 100 px move
     * with f_hight 1080 adds 4 and gives 14.
     */
    private void volumeUp(float distance) {
        int maxStreamVolume = this.audio_manage.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int currentVolume = Math.min(this.audio_manage.getStreamVolume(AudioManager.STREAM_MUSIC) + ((int) (((distance / this.f_hight) * maxStreamVolume) * 3.0f)), maxStreamVolume);
        this.audio_manage.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
        Log.d("TAG", "volumeUp: " + currentVolume);
        this.vol_seek.setProgress(currentVolume);
        if (currentVolume == 0) {
            this.volume_img.setImageResource(R.drawable.volume_off);
        } else {
            this.volume_img.setImageResource(R.drawable.volume_on);
        }
        this.play_med.setVolume(currentVolume, currentVolume);
    }

    /**
     * The seek step is 50 ms per pixel of this move event: a 12 px move gives (int)(1200) / 2 =
     * 600 ms. The target is not clamped to the duration here; prgrss_sek2 clamps its own progress
     * to its max.
     */
    public void forward(float distance) {

        if (play_med != null) {
            int currentPosition = VideoPlayActivity.play_med.getCurrentPosition();

            int seekStep = ((int) (100.0f * distance)) / 2;

            int position = currentPosition + seekStep;

            // The overlay shows the target time in getDuration's format.
            this.frwrd_txt.setText(getDuration(position));
            Log.d("TAG", "forward: " + currentPosition + " +  " + seekStep + " ==== " + position + " ------------- " + distance + " ---- " + VideoPlayActivity.play_med.getDuration());

            this.prgrss_sek2.setProgress(position );
            VideoPlayActivity.play_med.seekTo(position );

        }
    }

    /**
     * Mirror of forward: the same 50 ms per pixel is subtracted, and the target is not floored at
     * 0, so a 12 px move at 300 ms gives -300.
     */
    public void backward(float distance) {

        if (play_med != null) {

            int currentPosition = VideoPlayActivity.play_med.getCurrentPosition();
            int seekStep = ((int) (100.0f * distance)) / 2;
            int position = currentPosition - seekStep;

            this.frwrd_txt.setText(getDuration(position));
            Log.d("TAG", "forward: " + currentPosition + " +  " + seekStep + " ==== " + position + " ------------- " + distance);

            this.prgrss_sek2.setProgress(position);
            VideoPlayActivity.play_med.seekTo(position );

        }
    }

    /**
     * Formats milliseconds as text. 65,000 gives "01:05" and 3,725,000 gives "1:02:05"; hours
     * appear only when non-zero and are not padded. Values under one second, including negative
     * ones down to -999, give "00:00". Digits follow the default locale.
     */
    public static String getDuration(int time) {
        int currenttime = time / 1000;
        int sec = currenttime % 60;
        int min = (currenttime / 60) % 60;
        int hrs = currenttime / 3600;
        StringBuilder builder = new StringBuilder();
        Formatter endrform = new Formatter(builder, Locale.getDefault());
        builder.setLength(0);
        if (hrs > 0) {
            return endrform.format("%d:%02d:%02d", hrs, min, sec).toString();
        }
        return endrform.format("%02d:%02d", min, sec).toString();
    }

    /**
     * playFromURL passes this activity, so setFloatingMode ends up in onFloatingScreen.
     */
    public void setCallback(BetterVideoCallback callback) {
        this.callback_v = callback;
    }

    public void setLockScreen() {

    }


    public void setBottomProgressBarVisibility(boolean show) {

    }

    public void toggleControls() {

    }

    public void showControls() {

    }



    /**
     * Hands the path and the current position to FloatingService under the extras that onCreate
     * reads, sends the user to the home screen and closes this screen. Before API level M no
     * overlay check is made. From M on, the overlay permission must already be granted; otherwise
     * its settings screen opens and nothing else happens. From O_MR1 on, the service is started as
     * a foreground service.
     */
    public void onFloatingScreen() {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {

            Intent intent = new Intent(VideoPlayActivity.this, FloatingService.class);

            intent.putExtra("video_path", vid_path_str);
            intent.putExtra("current_position", VideoPlayActivity.play_med.getCurrentPosition());

            VideoPlayActivity.this.startService(intent);
            Intent homeIntent = new Intent(Intent.ACTION_MAIN);
            homeIntent.addCategory(Intent.CATEGORY_HOME);
            homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(homeIntent);
            VideoPlayActivity.this.finish();
        } else if (Settings.canDrawOverlays(VideoPlayActivity.this)) {

            Intent intent = new Intent(VideoPlayActivity.this, FloatingService.class);

            intent.putExtra("video_path", vid_path_str);
            intent.putExtra("current_position", VideoPlayActivity.play_med.getCurrentPosition());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                startForegroundService(intent);
            } else {

                startService(intent);
            }
            Intent homeIntent = new Intent(Intent.ACTION_MAIN);
            homeIntent.addCategory(Intent.CATEGORY_HOME);
            homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(homeIntent);

            finish();
        } else {
            startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())), 0);
        }

    }

    /**
     * i_bck decides whether "no thanks" also finishes the given activity.
     */
    public void displayRatingDialogue(final Activity activity) {
        final Dialog dialog = new Dialog(activity, R.style.Theme_AppCompat_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background leaves only the rating layout's own shapes visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.rating_dialog);
        ((FontTextView) dialog.findViewById(R.id.no_thanks)).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                dialog.cancel();
                if (i_bck) {
                    activity.finish();
                }
            }
        });
        ((FontTextView) dialog.findViewById(R.id.rate_us)).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                dialog.cancel();
                // Opens the store listing for the given activity's package through ACTION_VIEW.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
            }
        });
        dialog.show();
    }



    public void enableSwipeGestures() {

    }

    /**
     * Action of the floating button; what happens depends on callback_v, as described at
     * setCallback.
     */
    public void setFloatingMode() {
        this.callback_v.onFloatingScreen();
    }

    /**
     * Fits the video inside the surface view's current size while keeping its aspect ratio, and
     * writes the result to prm_layout only. A 720x480 video is treated as 1.78:1. For example, a
     * 1920x1080 view and a 720x480 video give wr 2.67 and hr 2.25, so the width is (int)(1080 *
     * 1.78) = 1922, clamped to 1920, and the height is 1080.
     */
    public void centercrop() {
        int viewHeight = surface_view.getHeight();
        int viewWidth = surface_view.getWidth();
        float videoWidth = play_med.getVideoWidth();
        float videoHeight = play_med.getVideoHeight();
        float wr = viewWidth / videoWidth;
        float hr = viewHeight / videoHeight;
        float ar = videoWidth / videoHeight;
        if (videoHeight == 480.0f && videoWidth == 720.0f) {
            ar = 1.78f;
        }
        if (wr > hr) {
            prm_layout.width = (int) (viewHeight * ar);
            prm_layout.height = viewHeight;
        } else {
            prm_layout.width = viewWidth;
            prm_layout.height = (int) (viewWidth / ar);
        }
        if (prm_layout.width > viewWidth) {
            prm_layout.width = viewWidth;
        }
        if (prm_layout.height > viewHeight) {
            prm_layout.height = viewHeight;
        }
        Log.d(STR_HDER, "centercrop: " + prm_layout.width + "  ---  " + prm_layout.height);
    }

    /**
     * Turns taps into control toggles. onDown returns true so that the detector keeps tracking the
     * gesture after the down event. A double tap does nothing here and produces no confirmed
     * single tap. A confirmed single tap, reported only after the double-tap window passes,
     * toggles the bars unless the screen is locked.
     */
    private class GestureListener extends SimpleOnGestureListener {
        private GestureListener() {
        }

        public boolean onDoubleTap(MotionEvent e) {
            return true;
        }

        public boolean onDown(MotionEvent event) {
            return true;
        }

        public boolean onSingleTapUp(MotionEvent event) {
            return super.onSingleTapUp(event);
        }

        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (!VideoPlayActivity.lockenble) {
                VideoPlayActivity.onClickToggleClear();
            }
            Log.d(STR_HDER, "onSingleTapConfirmed: ");
            return super.onSingleTapConfirmed(e);
        }
    }

    /**
     * Pinch-to-zoom on the surface. onScaleBegin seeds mW and mH from the surface's current size,
     * and each onScale multiplies them by that step's factor and truncates to int, so 1920x1080
     * with a factor of 1.1 becomes 2112x1188. A width under INT_MIN_WDTH resets both to the
     * surface size, a width of 10000 or more is ignored, and otherwise the surface and prm_layout
     * take the new size. All swipe modes stay off until the next ACTION_UP.
     */
    private class MyScaleGestureListener implements OnScaleGestureListener {
        private int mH;
        private int mW;

        private MyScaleGestureListener() {
        }

        public boolean onScale(ScaleGestureDetector detector) {
            try {
                bln_brightness = false;
                vol = false;
                bln_frwrd = false;
                b_isgesture = true;
                brightness_img.setVisibility(View.GONE);
                brightness_seekbar.setVisibility(View.GONE);

                volume_img.setVisibility(View.GONE);
                vol_seek.setVisibility(View.GONE);

                rel_parent.setVisibility(View.GONE);
                frwrd_txt.setVisibility(View.GONE);

                txt_per_zooming.setVisibility(View.VISIBLE);
                mW = (int) (mW * detector.getScaleFactor());
                mH = (int) (mH * detector.getScaleFactor());
                if (mW < VideoPlayActivity.INT_MIN_WDTH) {
                    mW = surface_view.getWidth();
                    mH = surface_view.getHeight();
                    return true;
                } else if (mW < 10000) {
                    surface_view.setFixedVideoSize(mW, mH);
                    prm_layout.height = mH;
                    prm_layout.width = mW;
                    surface_view.invalidate();
                    scale_factr *= detector.getScaleFactor();
                    scale_factr = Math.max(mW, Math.min(scale_factr, 8.0d));
                    txt_per_zooming.setText(Math.round(scale_factr / 10.0d) + "%");
                    return true;
                } else {
                    return true;
                }
            } catch (Exception ee) {
                return true;
            }
        }

        /**
         * Returning true lets the detector go on to call onScale for this pinch.
         */
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            bln_brightness = false;
            vol = false;
            bln_frwrd = false;
            b_isgesture = true;
            brightness_img.setVisibility(View.GONE);
            brightness_seekbar.setVisibility(View.GONE);

            volume_img.setVisibility(View.GONE);
            vol_seek.setVisibility(View.GONE);

            rel_parent.setVisibility(View.GONE);
            frwrd_txt.setVisibility(View.GONE);
            txt_per_zooming.setVisibility(View.VISIBLE);
            mW = surface_view.getWidth();
            mH = surface_view.getHeight();
            Log.d("onScaleBegin", "scale=" + detector.getScaleFactor() + ", w=" + mW + ", h=" + mH);
            return true;
        }

        public void onScaleEnd(ScaleGestureDetector detector) {
            Log.d("onScaleEnd", "scale=" + detector.getScaleFactor() + ", w=" + mW + ", h=" + mH);
        }
    }
}
