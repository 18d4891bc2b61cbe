/*
 * Lists the videos of one folder, using a serialized list and a folder position that the launching
 * intent supplies, under a Facebook banner whose placement id comes from SharedPref. A
 * bottom-sheet menu shares, deletes or describes the video at position sel_ps in arrayList.
 * playVideo hands the whole list to the player and puts the chosen path in the intent. Leaving
 * through back or home always returns RESULT_OK with IS_DELETED, so the caller can tell whether
 * any file was removed.
 */
package com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.Videoplyr_Activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.ApiClient;
import com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.R;
import com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.SharedPref;
import com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.Videoplyr_Adapters.Video_List_Adapter;
import com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.Videoplyr_Models.Video_Data_Model;
import com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.Videoplyr_Utility.Constant;
import com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.Videoplyr_Utility.Utility;

import java.io.File;
import java.util.ArrayList;

public class VideoList_Activity extends AppCompatActivity {

    Video_List_Adapter vid_lis_adpter;
    RecyclerView recycle_view_list;
    TextView txt_hdrnm;
    ImageView img_bkprss;
    LottieAnimationView lotti_anim;
    RelativeLayout bannerAdContainer;
    AdView bannerAdView;
    /**
     * Becomes true after any successful delete and is returned to the caller as IS_DELETED.
     */
    boolean bln_del = false;
    /**
     * Highest row position animated so far; setAnimation animates only positions beyond it.
     */
    private int last_pos=-1;
    /**
     * Folder index as text, parsed to look up the folder name in Constant.groups.
     */
    String str_ps = "0";
    /**
     * Row the option sheet acts on; -1 means no row has been chosen yet.
     */
    int sel_ps = -1;
    /**
     * Rows shown by the adapter; delete removes from this list by index and then notifies the
     * adapter.
     */
    ArrayList<Video_Data_Model> arrayList = new ArrayList<>();
    private boolean bck_bln = false;
    String str_id = "";

    @Override
    public void onDestroy() {

        // Destroying the banner releases the Facebook ad view along with the activity.
        if (bannerAdView != null) {
            bannerAdView.destroy();
            bannerAdView = null;
        }
        super.onDestroy();
    }

    private void BannerloadAdView() {
        // Any earlier banner is destroyed before a new one is created, so repeated calls do not
        // leave a live ad view behind.
        if (bannerAdView != null) {
            bannerAdView.destroy();
            bannerAdView = null;
        }
        // If no placement id has been stored, an empty id is passed to the ad view.
        String BANNER = SharedPref.getString(VideoList_Activity.this, SharedPref.FBADSBANNER, "");

        bannerAdView = new com.facebook.ads.AdView(this, BANNER, AdSize.BANNER_HEIGHT_50);
        bannerAdContainer.addView(bannerAdView);
        bannerAdView.loadAd();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_videolist);

        // The container must be found first because BannerloadAdView adds the new ad view to it.
        bannerAdContainer = (RelativeLayout) findViewById(R.id.bannerAdContainer);
        BannerloadAdView();

        txt_hdrnm = (TextView) findViewById(R.id.title);
        img_bkprss = (ImageView) findViewById(R.id.imgv_bckprss);

        // Must run after txt_hdrnm is found, because it sets the header text, and before initView,
        // because it replaces arrayList and the adapter must receive the loaded list.
        fillOfflineData("");

        initView();

        img_bkprss.setOnClickListener(v -> onBackPressed());
    }

    private void initView() {
        lotti_anim = (LottieAnimationView) findViewById(R.id.anim_view);
        recycle_view_list = (RecyclerView) findViewById(R.id.recycle_videolist);
        vid_lis_adpter = new Video_List_Adapter(getApplicationContext(), arrayList, VideoList_Activity.this);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recycle_view_list.setLayoutManager(mLayoutManager);
        recycle_view_list.setItemAnimator(new DefaultItemAnimator());
        // This one-column grid replaces the LinearLayoutManager set just above, so the grid is the
        // layout that applies.
        RecyclerView.LayoutManager RecyclerViewLayoutManager_recent = new GridLayoutManager(this, 1);
        recycle_view_list.setLayoutManager(RecyclerViewLayoutManager_recent);
        recycle_view_list.setAdapter(vid_lis_adpter);

        lotti_anim.setOnClickListener(v -> {
            // Tapping the animation opens ApiClient.more_app_link in whatever app handles that
            // URI.
            Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(ApiClient.more_app_link));
            startActivity(intent);

        });
    }

    public void showVideoOption(int selpostn, ImageView iv_optn) {

        // Stored in a field so the sheet's click handlers, which run later, read the chosen row.
        sel_ps = selpostn;

        final View view1 = getLayoutInflater().inflate(R.layout.option_menu_video, null);

        final BottomSheetDialog dialog = new BottomSheetDialog(this);

        dialog.setContentView(view1);

        TextView delete_vid_option = dialog.findViewById(R.id.delete_vid_option);
        TextView det_vid_option = dialog.findViewById(R.id.details_vid_option);

        dialog.findViewById(R.id.share_vid_option).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (sel_ps > -1) {

                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    // The file goes through the app's FileProvider, as the row buttons share it.
                    Uri screenshotUri = FileProvider.getUriForFile(VideoList_Activity.this, getPackageName() + ".provider", new File(arrayList.get(sel_ps).path));
                    shareIntent.setType("video/*");
                    // The read grant lets the receiving app open the FileProvider content URI.
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
                    startActivity(Intent.createChooser(shareIntent, "Share video using"));
                }
                dialog.dismiss();

            }
        });

        delete_vid_option.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (sel_ps > -1) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(VideoList_Activity.this);
                    builder.setTitle("Confirmation").setMessage("Do you really want to delete this video?").setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            // The file is deleted first; only if that succeeds are its media entry
                            // removed by path, the row dropped and the adapter refreshed. A failed
                            // delete changes nothing and shows no message.
                            File file = new File(arrayList.get(sel_ps).path);
                            if (file.delete()) {
                                Utility.DeleteContentResolverValue(VideoList_Activity.this, arrayList.get(sel_ps).path);
                                arrayList.remove(sel_ps);
                                vid_lis_adpter.notifyDataSetChanged();
                                bln_del = true;
                            }
                        }
                    }).setNegativeButton(android.R.string.no, null);
                    final AlertDialog alert = builder.create();
                    alert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
                    alert.getWindow().setTitleColor(Color.BLACK);
                    alert.setOnShowListener(new DialogInterface.OnShowListener() {
                        @Override
                        public void onShow(DialogInterface arg0) {
                            // The dialog's buttons exist only once it is shown, so their colours
                            // are set in the show listener.
                            alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
                            alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.BLACK);
                        }
                    });
                    alert.show();
                }
                dialog.dismiss();
            }
        });

        det_vid_option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                AlertDialog.Builder builder = new AlertDialog.Builder(VideoList_Activity.this);
                // Shows title, path, size and the duration as formatted by
                // Video_List_Adapter.getDuration for the selected row.
                builder.setMessage("Tital : " + arrayList.get(sel_ps).title + "\nPath : " + arrayList.get(sel_ps).path + "\nSize : " + arrayList.get(sel_ps).size + "\nDuaration : " + Video_List_Adapter.getDuration(arrayList.get(sel_ps).duration)

                ).setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
                final AlertDialog alrt_dlg = builder.create();
                alrt_dlg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
                alrt_dlg.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface arg0) {
                        alrt_dlg.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.BLACK);
                        alrt_dlg.getWindow().setTitleColor(Color.BLACK);
                    }
                });
                alrt_dlg.show();
            }
        });


        dialog.show();

    }

    /**
     * "No thanks" closes the dialog and finishes cnt only when bck_bln is true; "Rate us" opens
     * the store page for cnt's own package.
     */
    public void displayRatingDialogue(Activity cnt) {
        final Dialog dialog = new Dialog(cnt, R.style.Theme_AppCompat_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.rating_dialog);

        dialog.findViewById(R.id.no_thanks).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                if (bck_bln) {
                    cnt.finish();
                }
            }
        });
        dialog.findViewById(R.id.rate_us).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.cancel();
                final String appPackageName = cnt.getPackageName();
                String url = "https://play.google.com/store/apps/details?id=" + appPackageName;
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                cnt.startActivity(i);
            }
        });
        dialog.show();
    }

    private void fillOfflineData(String SEARCH_TEXT) {
        try {
            // Without extras the list stays empty. Any failure here, such as a missing key, a bad
            // cast or an index out of range, is swallowed and leaves the fields as far as they
            // got. For example, group_pos "2" sets the header to the folder name of
            // Constant.groups.get(2).
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                arrayList = new ArrayList<>();
                arrayList = (ArrayList<Video_Data_Model>) bundle.getSerializable("FilesList");
                str_ps = bundle.getString("group_pos");
                str_id = bundle.getString("bucket_id1");
                txt_hdrnm.setText(Constant.groups.get(Integer.parseInt(str_ps)).getFoldername());
            }
        } catch (Exception e) {
        }

    }

    public void playVideo(Video_Data_Model rowItem) {
        // The full list reaches the player through setdata on a separately built instance, while
        // the intent carries only the clicked path.
        VideoPlayActivity avp = new VideoPlayActivity();
        avp.setdata(arrayList);
        Intent intent = new Intent(VideoList_Activity.this, VideoPlayActivity.class);
        intent.putExtra("video_path", rowItem.path);
        Log.d("TAG", "playVideo: " + rowItem.path);
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button returns the same result as back before finishing, then still passes the
        // item to the superclass.
        if (item.getItemId() == android.R.id.home) {
            Intent intent = new Intent();
            intent.putExtra("IS_DELETED", bln_del);
            setResult(RESULT_OK, intent);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The back button always answers RESULT_OK, and IS_DELETED tells the caller whether any
        // file was removed during this visit.
        Intent intent = new Intent();
        intent.putExtra("IS_DELETED", bln_del);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void setAnimation(View viewToAnimate, int position) {
        // Only rows beyond the furthest one already animated slide in: scrolling down through rows
        // 0 to 5 animates each row, but scrolling back to row 3 does not.
        if (position > last_pos) {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_in_left);
            viewToAnimate.startAnimation(animation);
            animation.setDuration(400);
            last_pos = position;
        }
    }
}
