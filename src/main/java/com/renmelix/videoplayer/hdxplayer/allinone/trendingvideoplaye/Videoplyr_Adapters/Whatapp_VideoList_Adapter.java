/*
 * Lists WhatsApp status videos with the same row layout as the main video list, showing a title,
 * size, a duration from Utility.getVideoDuration and a Glide thumbnail tied to the fragment. Taps
 * on the option button and on the row are passed to the owning fragment along with the position
 * captured when the row was bound. recent_details is resized to match vid_list with empty models
 * on binds where the sizes differ.
 */
package com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.Videoplyr_Adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.R;
import com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.Videoplyr_Fragments.Whatsapp_Status_Video_Fragment;
import com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.Videoplyr_Models.Recent_Detail_Model;
import com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.Videoplyr_Models.Video_Data_Model;
import com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.Videoplyr_Utility.FontTextView;
import com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.Videoplyr_Utility.Utility;

import java.util.ArrayList;
import java.util.List;

public class Whatapp_VideoList_Adapter extends RecyclerView.Adapter<Whatapp_VideoList_Adapter.MyViewHolder> {
    /**
     * Owning fragment: it handles option and play taps, and Glide scopes thumbnail loads to its
     * lifecycle.
     */
    Whatsapp_Status_Video_Fragment wp_status_fragment;
    private List<Video_Data_Model> vid_list;
    /**
     * Rebuilt with blank models whenever its size differs from vid_list, so its size follows the
     * list across binds.
     */
    private List<Recent_Detail_Model> recent_details=new ArrayList<>();

    private Context cntx;




    /**
     * The video list reference is stored as given, so the fragment's later edits show after a
     * refresh.
     */
    public Whatapp_VideoList_Adapter(Context cntx, List<Video_Data_Model> video_list,Whatsapp_Status_Video_Fragment whatsapp_status_video_fragment) {
        this.vid_list = video_list;
        this.wp_status_fragment=whatsapp_status_video_fragment;
        this.cntx = cntx;
    }

    @Override
    public Whatapp_VideoList_Adapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_video_listing, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Refills recent_details with blank models, one per video, when the sizes differ.
        if (vid_list.size()!=recent_details.size()) {
            recent_details.clear();
            for(int i=0;i<vid_list.size();i++){

        recent_details.add(new Recent_Detail_Model());

    }
        }

        Video_Data_Model video_each_item = vid_list.get(position);

        holder.video_list_m.setText(video_each_item.title);
        holder.video_size.setText(video_each_item.size);
        // Duration is computed from the file path on every bind rather than taken from the model's
        // duration field, which is only logged below.
        holder.vid_duration.setText(Utility.getVideoDuration(video_each_item.path,cntx));

        Animation animation = AnimationUtils.loadAnimation(cntx,R.anim.fade_transaction_animation);
        holder.video_list.setAnimation(animation);
        Log.d("Constraints", "onBindViewHolder11: "+video_each_item.duration);
        holder.vid_option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the bind-time position, and the fragment shows its menu for the tapped
                // option view.
                wp_status_fragment.showVideoOption(position, holder.vid_option);
            }
        });

            RequestOptions requestOptions = new RequestOptions();
            requestOptions.placeholder(R.drawable.video_placeholder);
            requestOptions.centerCrop();
            // Using the fragment as Glide's owner cancels pending loads when the fragment stops or
            // is destroyed.
            Glide.with(wp_status_fragment).load(video_each_item.path).apply(requestOptions) .into(holder.vid_list_thmbnail);


        holder.video_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The fragment plays by index, so it must look the index up in the same list this
                // adapter shows.
                wp_status_fragment.playVideo(position);
            }
        });
    }

    @Override
    public int getItemCount() {

        return vid_list.size();
    }


    /**
     * Only finds views. All listeners are set in onBindViewHolder, each bind replacing the
     * previous ones. The share buttons in the shared layout are not looked up here.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public FontTextView video_list_m,video_size,vid_duration;
        public ImageView vid_option,vid_list_thmbnail;
        public RelativeLayout video_list;


        public MyViewHolder(View view) {
            super(view);
            video_list_m = (FontTextView) view.findViewById(R.id.video_listnm);
            vid_option = (ImageView) view.findViewById(R.id.video_option);
            video_list = (RelativeLayout) view.findViewById(R.id.rel_vid_list);
            vid_list_thmbnail = (ImageView) view.findViewById(R.id.video_list_thumbnail);
            video_size = (FontTextView) view.findViewById(R.id.video_sizess);
            vid_duration = (FontTextView) view.findViewById(R.id.txt_video_duration);


        }
    }
}
