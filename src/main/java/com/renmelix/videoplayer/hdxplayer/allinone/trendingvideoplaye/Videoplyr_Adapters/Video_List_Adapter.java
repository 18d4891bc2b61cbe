/*
 * Backs a RecyclerView of local videos in which each row shows a title, size text, formatted
 * duration and a Glide thumbnail. The row buttons open the host activity's option menu, start
 * playback or share the file through a FileProvider URI. onBindViewHolder keeps recent_detial as a
 * copy of list_video, index for index, so a row tap can play the list_video item and then add the
 * matching copy to the JSON list kept by Preference. Sharing goes either to a plain ACTION_SEND
 * intent (share) or to one named package (shareVideoToApp), which is first checked with
 * isPackageInstalled. getDuration and humanReadableByteCount are static formatters that need no
 * adapter instance.
 */
package com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.Videoplyr_Adapters;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.FullAd;
import com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.InterfbAd;
import com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.R;
import com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.Videoplyr_Activities.VideoList_Activity;
import com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.Videoplyr_Models.Recent_Detail_Model;
import com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.Videoplyr_Models.VideoData_Model;
import com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.Videoplyr_Models.Video_Data_Model;
import com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.Videoplyr_Utility.FontTextView;
import com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.Videoplyr_Utility.Preference;

import java.io.File;
import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;

public class Video_List_Adapter extends RecyclerView.Adapter<Video_List_Adapter.MyViewHolder> {
    /**
     * Host activity: it receives the option-menu and play calls, and Glide ties the thumbnail
     * loads to its lifecycle.
     */
    VideoList_Activity get_vid_list;
    public List<Video_Data_Model> list_video;
    Gson obj_gson=new Gson();
    /**
     * Models copied from list_video and rebuilt in onBindViewHolder. Row clicks read this list by
     * adapter position, so it must line up with list_video index for index.
     */
    private List<Recent_Detail_Model> recent_detial=new ArrayList<>();
    /**
     * Type handed to Gson when the click handlers read the saved recent list back from Preference.
     */
    Type tp=new TypeToken<ArrayList<VideoData_Model>>(){}.getType();
    private Context cntx;


    /**
     * Sends the file at path as a content URI from this app's "<package>.provider" FileProvider
     * authority, letting the system pick the receiving app. Any exception is only printed, so the
     * user sees nothing when sharing fails.
     */
    public void share( String path) {

        File video_file=new File(path);


         try {

                // getUriForFile throws if the authority has no matching FileProvider or the file
                // lies outside the provider's configured paths, and the catch below swallows that.
                Uri bmpUri = FileProvider.getUriForFile(cntx, cntx.getApplicationContext().getPackageName() + ".provider", video_file);

        Intent share = new Intent(Intent.ACTION_SEND);

        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        share.setType("video/*");

        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        share.putExtra(Intent.EXTRA_STREAM, bmpUri);

        // FLAG_ACTIVITY_NEW_TASK lets startActivity run from a Context that may not be an
        // Activity.
        share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        cntx.startActivity(share);
        Log.d("Constraints", "onClick: "+Uri.fromFile(video_file));
    } catch (Exception e) {
        e.printStackTrace();
    }}


    /**
     * Shares the file to one app package, as the WhatsApp, Instagram and Facebook buttons do. If
     * the app is absent, a toast names app_name and nothing is sent.
     */
    public void  shareVideoToApp(String packagename, String app_name, String path)
    {

    Intent intent = new Intent(Intent.ACTION_SEND);

    try {

        intent.setType("video/*");
        // The URI is built before the install check, so a path the provider rejects throws into
        // the catch, and then no toast is shown even when the app is missing.
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(cntx, cntx.getApplicationContext().getPackageName() + ".provider",
                new File(path)));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        if (isPackageInstalled(packagename,cntx))
        {
            intent.setPackage(packagename);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            cntx.startActivity(intent);
        }

        else
        {
            Toast.makeText(cntx, "Please Install " + app_name, Toast.LENGTH_SHORT).show();
        }
    }
    catch (Exception e) {
        e.printStackTrace();
    }
}

// To check whether the app was installed or not.

    private boolean isPackageInstalled(String packagename, Context context)
{
    try
    {
        // Flags 0 ask for no extra data, because only whether the lookup succeeds matters;
        // NameNotFoundException is the not-installed signal.
        context.getPackageManager().getPackageInfo(packagename, 0);
        return true;
    } catch (PackageManager.NameNotFoundException e)
    {
        return false;
    }
}



    /**
     * The list reference is stored without copying, so later changes by the caller show on the
     * next bind. recent_detial starts empty and is filled on the first bind.
     */
    public Video_List_Adapter(Context cntxt, ArrayList<Video_Data_Model> list_of_video, VideoList_Activity video_list_activity) {
        this.cntx = cntxt;
        this.list_video = list_of_video;
        this.get_vid_list = video_list_activity;

    }

    @Override
    public Video_List_Adapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_video_listing, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        Video_Data_Model video_each_item = list_video.get(position);

        // When the sizes differ (first bind, or after a delete), this copies every item again, so
        // index p here matches list_video index p.
        if (list_video.size()!= recent_detial.size()) {
            recent_detial.clear();
            for(int i=0;i<list_video.size();i++){

        Recent_Detail_Model recent_detail_model=new Recent_Detail_Model();
        recent_detail_model.setTitle(list_video.get(i).title);
        recent_detail_model.setDate(list_video.get(i).date);
        recent_detail_model.setDuration(list_video.get(i).duration);
        recent_detail_model.setFolderpath(list_video.get(i).folderpath);
        recent_detail_model.setPath(list_video.get(i).path);
        recent_detail_model.setSize(list_video.get(i).size);
        // Long.parseLong throws NumberFormatException for a video_id that is not numeric, which
        // aborts the bind.
        recent_detail_model.setVideo_id(Long.parseLong(list_video.get(i).video_id));
        recent_detail_model.setVideo_thumnail(list_video.get(i).video_thumnail);
        recent_detial.add(recent_detail_model);

    }
        }

        holder.vid_title.setText(video_each_item.title);
        holder.vid_size.setText(video_each_item.size);
        holder.duration_tv.setText(getDuration(video_each_item.duration));

        Animation animation = AnimationUtils.loadAnimation(cntx, R.anim.fade_transaction_animation);
        // Attaches a freshly loaded fade animation to the row on every bind.
        holder.rel_v_list.setAnimation(animation);
        holder.vid_option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the position captured at bind time, not getAdapterPosition, together with
                // the tapped option view.
                get_vid_list.showVideoOption(position, holder.vid_option);
            }
        });

        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.video_placeholder);
        requestOptions.centerCrop();
        // The placeholder shows while Glide loads a frame from the video path, and centerCrop
        // fills the thumbnail view.
        Glide.with(get_vid_list).load(video_each_item.path).apply(requestOptions).into(holder.vid_thumb);

    }

    @Override
    public int getItemCount() {
        return list_video.size();
    }

    /**
     * Inner, non-static class, so its listeners can reach list_video, recent_detial and the share
     * helpers. Listeners are set once per holder, and each one reads getAdapterPosition at click
     * time.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public FontTextView vid_title,vid_size,duration_tv;
        public ImageView vid_option,vid_fb_share,vid_insta_share,vid_thumb,img_share,share_imgv;
        public RelativeLayout rel_v_list;


        public MyViewHolder(View view) {
            super(view);
            vid_title = (FontTextView) view.findViewById(R.id.video_listnm);
            vid_option = (ImageView) view.findViewById(R.id.video_option);
            rel_v_list = (RelativeLayout) view.findViewById(R.id.rel_vid_list);
            vid_thumb = (ImageView) view.findViewById(R.id.video_list_thumbnail);
            vid_size = (FontTextView) view.findViewById(R.id.video_sizess);
            duration_tv = (FontTextView) view.findViewById(R.id.txt_video_duration);
            img_share=view.findViewById(R.id.share_wp);
            vid_insta_share=view.findViewById(R.id.share_insta);
            vid_fb_share=view.findViewById(R.id.share_fb);
            share_imgv=view.findViewById(R.id.share_othr);

            rel_v_list.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    // With internet, playback and the recent-list update wait for FullAd's
                    // callback after its interstitial load. Without internet, both run at once.
                    // The two branches do the same work.
                    if (FullAd.isInternetOn(view.getContext())){
                        FullAd.getInstance().loadintertialads(view.getContext(), new FullAd.MyCallback() {
                            @Override
                            public void callbackCall() {
                                get_vid_list.playVideo(list_video.get(getAdapterPosition()));




                                // An empty stored string means there is no recent list yet, so a
                                // one-item list is saved. Otherwise the list is parsed, the item
                                // is appended if contains (the model's equals) does not find it,
                                // and the result is written back. For example, with [A] saved,
                                // tapping B saves [A, B], and tapping A again leaves [A, B].
                                if (Preference.getVideoData(cntx).equals("")){
                                    List<Recent_Detail_Model> arrayList_Vid=new ArrayList<>();
                                    arrayList_Vid.add(recent_detial.get(getAdapterPosition()));
                                    Preference.setVideoData(cntx,obj_gson.toJson(arrayList_Vid));
                                } else {
                                    List<Recent_Detail_Model> arrayList_Vi = new ArrayList<>();
                                    arrayList_Vi = obj_gson.fromJson(Preference.getVideoData(cntx), tp);
                                    if (!arrayList_Vi.contains(recent_detial.get(getAdapterPosition()))){
                                        arrayList_Vi.add(recent_detial.get(getAdapterPosition()));

                                    }
                                    Preference.setVideoData(cntx,obj_gson.toJson(arrayList_Vi));
                                    Log.d("Constraints", "VideoListAdapter: "+recent_detial.get(getAdapterPosition()).getTitle());

                                }

                            }
                        });

                    }
                    else {

                        // Offline path: plays the video and updates the recent list exactly as the
                        // ad callback above does.
                        get_vid_list.playVideo(list_video.get(getAdapterPosition()));




                        if (Preference.getVideoData(cntx).equals("")){
                            List<Recent_Detail_Model> arrayList_Vid=new ArrayList<>();
                            arrayList_Vid.add(recent_detial.get(getAdapterPosition()));
                            Preference.setVideoData(cntx,obj_gson.toJson(arrayList_Vid));
                        } else {
                            List<Recent_Detail_Model> arrayList_Vi = new ArrayList<>();
                            arrayList_Vi = obj_gson.fromJson(Preference.getVideoData(cntx), tp);
                            if (!arrayList_Vi.contains(recent_detial.get(getAdapterPosition()))){
                                arrayList_Vi.add(recent_detial.get(getAdapterPosition()));

                            }
                            Preference.setVideoData(cntx,obj_gson.toJson(arrayList_Vi));
                            Log.d("Constraints", "VideoListAdapter: "+recent_detial.get(getAdapterPosition()).getTitle());

                        }

                    }





                }
            });


img_share.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View view) {
        // Only the WhatsApp share waits for the InterfbAd callback. The Instagram, Facebook and
        // generic shares run directly.
        InterfbAd.getProcesInstance().facebookshowInter(view.getContext(), new InterfbAd.MyIntigrationCallback() {
            @Override
            public void managercallbackCall() {
              shareVideoToApp("com.whatsapp","Whatsapp",list_video.get(getAdapterPosition()).path);

            }
        });
    }
});
            vid_insta_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    shareVideoToApp("com.instagram.android","Instagram",list_video.get(getAdapterPosition()).path);
                }
            });


            vid_fb_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    shareVideoToApp("com.facebook.katana","Facebook",list_video.get(getAdapterPosition()).path);

                }
            });

            share_imgv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Generic share of the clicked row's file, looked up by its current adapter
                    // position.
                    share(list_video.get(getAdapterPosition()).path);
                }
            });


        }

    }

    /**
     * Truncates to whole seconds, then returns h:mm:ss when hours > 0 and mm:ss otherwise. For
     * example, 3,725,000 ms is 3725 s, which is 1 h, 2 min and 5 s, giving "1:02:05", while
     * 125,000 ms gives "02:05".
     */
    public static String getDuration(double durationInMillis) {
        /* Split the duration in milliseconds into whole hours, minutes and seconds. */
        int totalSeconds = (int) (durationInMillis / 1000);
        int seconds = totalSeconds % 60;
        int minutes = totalSeconds / 60 % 60;
        int hours = totalSeconds / 3600;
        StringBuilder mFormatBuilder = new StringBuilder();
        Formatter mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());

        mFormatBuilder.setLength(0);
        if (hours > 0) {
            return mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        } else if (seconds == -1) {
            return mFormatter.format("").toString();
        } else return mFormatter.format("%02d:%02d", minutes, seconds).toString();
    }
    /**
     * Divides by 1024 step by step and picks the largest unit whose value is strictly above 1,
     * printed with one decimal place. For example, 1,572,864 bytes is 1536 KB and then 1.5 MB,
     * giving "1.5 MB". Exactly 1024 bytes gives kilobyte == 1, which is not > 1, so it prints
     * "1024.0 B".
     */
    public static String humanReadableByteCount(long getsize) {

        double bytes=getsize;


        double kilobyte = (bytes / 1024);
        double megabyte = (kilobyte / 1024);
        double gigabyte = (megabyte / 1024);
        double terabyte = (gigabyte / 1024);

        DecimalFormat decimalFormat = new DecimalFormat("0.0");

        if (terabyte > 1)
            return decimalFormat.format(terabyte).concat(" TB");
        else if (gigabyte > 1)
            return decimalFormat.format(gigabyte).concat(" GB");
        else if (megabyte > 1)
            return decimalFormat.format(megabyte).concat(" MB");
        else if (kilobyte > 1)
            return decimalFormat.format(kilobyte).concat(" KB");
        else
            return decimalFormat.format(bytes).concat(" B");


    }
}
