/*
 * Feeds a RecyclerView of video folders, where each row shows the folder name, with "0" shown as
 * "Internal Memory", and the number of videos in it. A tap marks that folder as last opened and
 * clears the mark on the folder tapped before. It then opens VideoList_Activity for a result,
 * passing the folder's file list, its position and its bucket id. Rows slide in from the left the
 * first time each higher position is bound.
 */
package com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.Videoplyr_Adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.R;
import com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.Videoplyr_Activities.VideoList_Activity;
import com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.Videoplyr_Models.Album_Detail_Model;
import com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.Videoplyr_Utility.CustomTextview;
import com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.Videoplyr_Utility.Utils;

import java.util.ArrayList;

public class Album_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private SparseBooleanArray select_ids;
    ArrayList<Album_Detail_Model> data_arr = new ArrayList<>();
    Context cnt;
    private Utils utl;
    /**
     * Highest position animated so far; starting at -1 lets position 0 animate.
     */
    private int last_pos = -1;
    /**
     * Index of the entry last marked open; it starts at 0, so the first tap clears the mark on
     * entry 0.
     */
    int int_last_opn = 0;
    public boolean mul_sel_flg = false;

    public Album_Adapter(Context cnt, ArrayList<Album_Detail_Model> data_arr) {
        // Keeps a reference to the caller's list, not a copy, and every bind and click reads from
        // it.
        this.data_arr = data_arr;
        this.cnt = cnt;
        this.utl = new Utils(cnt);
        select_ids = new SparseBooleanArray();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.directory_album_list_item, null);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder vh = (ViewHolder) holder;

        Log.e("TAG", "onBindViewHolder:>>>111 " + data_arr.get(position).getBucket_id());


        try {
            if (data_arr.get(position).getFoldername().equalsIgnoreCase("0")) {

                vh.foldr_nm_txtv.setText("Internal Memory");

            }else{
                vh.foldr_nm_txtv.setText(data_arr.get(position).getFoldername());
            }

            // The count has no plural: a folder with 3 files reads "3 Video" and one with 1 file
            // reads "1 Video".
            vh.no_of_vid.setText(data_arr.get(position).getPathlist().size()+" Video");

        } catch (Exception e) {
        }

        vh.rootlayout_frame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the one captured at bind time. The entry last opened is cleared,
                // then the tapped entry is flagged and remembered as last opened.
                mul_sel_flg = false;
                Log.e("TAG", "onClick:-- " + position + " >>> " + int_last_opn);
                data_arr.get(int_last_opn).setIsLastOpen(0);
                data_arr.get(position).setIsLastOpen(1);
                int_last_opn = position;
                Bundle args = new Bundle();
                args.putSerializable("FilesList", data_arr.get(position).getPathlist());
                args.putString("group_pos", String.valueOf(position));
                args.putString("bucket_id1", data_arr.get(position).getBucket_id());

                // cnt must be an Activity, because it is cast for startActivityForResult; the host
                // receives request code 1000 when VideoList_Activity returns.
                Intent i = new Intent(cnt, VideoList_Activity.class);
                i.putExtras(args);
                ((Activity) cnt).startActivityForResult(i, 1000);
            }
        });

        setAnimation(vh.itemView, position);
    }



    @Override
    public int getItemCount() {
            return data_arr.size();
    }



    /**
     * Animates only when position exceeds last_pos. After rows 0 to 5 are shown, last_pos is 5, so
     * scrolling to row 6 animates it but scrolling back to row 2 does not.
     */
    private void setAnimation(View viewToAnimate, int position) {
        if (position > last_pos) {
            Animation animation = AnimationUtils.loadAnimation(cnt, R.anim.slide_in_left);
            viewToAnimate.startAnimation(animation);
            animation.setDuration(400);
            last_pos = position;
        }
    }

    /**
     * Looks up the row's views once per inflated row, so binding does not search the view tree
     * again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        CustomTextview foldr_nm_txtv, no_of_vid;
        Button img_btn_folder;
        FrameLayout rootlayout_frame;
        RelativeLayout sel_bg_rel;

        public ViewHolder(View itemView) {
            super(itemView);
            img_btn_folder = (Button) itemView.findViewById(R.id.img_fldr);
            rootlayout_frame = (FrameLayout) itemView.findViewById(R.id.frm_rootview);
            sel_bg_rel = (RelativeLayout) itemView.findViewById(R.id.rel_select_bg);
            foldr_nm_txtv = (CustomTextview) itemView.findViewById(R.id.nm_fldr);
            no_of_vid = (CustomTextview) itemView.findViewById(R.id.video_number);
        }
    }
}
