/*
 * Lists recently played videos, given as Recent_Detail_Model entries, with title, size, duration
 * and a thumbnail. The list and the Recent_Video_Fragment come in through the constructor. Tapping
 * a row passes its entry to that fragment's playVideo, and each bind loads the thumbnail with
 * Glide from the entry's path.
 */
package com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.Videoplyr_Adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.R;
import com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.Videoplyr_Fragments.Recent_Video_Fragment;
import com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.Videoplyr_Models.Recent_Detail_Model;
import com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.Videoplyr_Utility.FontTextView;

import java.util.List;

public class Recent_Player extends RecyclerView.Adapter<Recent_Player.MyViewHolder> {
    /**
     * Held by reference, not copied. Every entry becomes a row, since getItemCount returns the
     * full size.
     */
    private List<Recent_Detail_Model> vid_list;

    Context g_context;
    Recent_Video_Fragment rec_frg_list;

    public Recent_Player(Context g_context, List<Recent_Detail_Model> vid_list, Recent_Video_Fragment rec_frg_list) {
        this.vid_list = vid_list;
        this.g_context = g_context;
        this.rec_frg_list = rec_frg_list;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recentvideo_adapter, parent, false);
        return new MyViewHolder(itemView);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public FontTextView vid_listing, vid_list_size, vid_list_dur, vid_dur;
        public ImageView video_thumb, img_op_vid;
        public RelativeLayout rel_video_list;

        public MyViewHolder(View view) {
            super(view);
            vid_listing = (FontTextView) view.findViewById(R.id.video_listnm);
            img_op_vid = (ImageView) view.findViewById(R.id.video_option);
            rel_video_list = (RelativeLayout) view.findViewById(R.id.rel_vid_list);
            video_thumb = (ImageView) view.findViewById(R.id.video_list_thumbnail);
            vid_list_size = (FontTextView) view.findViewById(R.id.video_sizess);
            vid_list_dur = (FontTextView) view.findViewById(R.id.vid_list_duration);
            vid_dur = (FontTextView) view.findViewById(R.id.txt_video_duration);

            rel_video_list.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The entry is looked up by the holder's position at the moment of the tap,
                    // not the position it was bound at.
                    rec_frg_list.playVideo(vid_list.get(getAdapterPosition()));
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Each field is read straight from the entry. Both duration views get the same text from
        // Video_List_Adapter.getDuration.
        holder.vid_listing.setText(vid_list.get(position).getTitle());
        holder.vid_list_size.setText(vid_list.get(position).getSize());
        holder.vid_list_dur.setText(Video_List_Adapter.getDuration(vid_list.get(position).getDuration()));
        holder.vid_dur.setText(Video_List_Adapter.getDuration(vid_list.get(position).getDuration()));
        // A newly loaded fade animation is set on every bind, including rebinds of recycled rows
        // while scrolling.
        holder.rel_video_list.setAnimation(AnimationUtils.loadAnimation(g_context, R.anim.fade_transaction_animation));

        Log.v("TAG", "onBindViewHolder: " + vid_list.get(position).getDuration());
        Log.v("TAG", "onBindViewHolder: " + vid_list.get(position).getTitle());
        holder.img_op_vid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Only a loading placeholder is set here, with no separate error image, and the image is
        // center-cropped.
        RequestOptions request = new RequestOptions();
        request.placeholder(R.drawable.video_placeholder);
        request.centerCrop();

        // Glide receives the path string directly rather than a file Uri.
        Glide.with(g_context).load(vid_list.get(position).getPath()).apply(request).into(holder.video_thumb);
    }

    @Override
    public int getItemCount() {
        return vid_list.size();
    }
}
