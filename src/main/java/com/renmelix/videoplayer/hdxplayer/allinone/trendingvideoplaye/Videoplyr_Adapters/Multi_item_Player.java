/*
 * Shows up to four videos from a supplied list as thumbnail rows and records each tapped video in
 * a stored recent-history list. The constructor fixes the row count once from the list size.
 * onBindViewHolder fills each row and keeps a parallel list of Recent_Detail_Model copies in step
 * with vid_lst. A tap on a row hands the video to the owning Regular_Video_Fragment to play, then
 * reads the stored JSON history through Preference, appends the tapped copy if it is absent and
 * writes the list back with Gson. The option icon asks the same fragment to show options for that
 * video.
 */
package com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.Videoplyr_Adapters;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.R;
import com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.Videoplyr_Fragments.Regular_Video_Fragment;
import com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.Videoplyr_Models.Album_Detail_Model;
import com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.Videoplyr_Models.Recent_Detail_Model;
import com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.Videoplyr_Models.VideoData_Model;
import com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.Videoplyr_Utility.CustomFilter;
import com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.Videoplyr_Utility.FontTextView;
import com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.Videoplyr_Utility.Preference;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class Multi_item_Player extends RecyclerView.Adapter<Multi_item_Player.MyViewHolder> implements Filterable  {
    /**
     * Created on the first getFilter call and then reused, so every later call returns the same
     * instance built over filtr_list.
     */
    CustomFilter filtr;
    /**
     * Parallel copies of vid_lst built during binding. The tap handler reads entry i for row i, so
     * this list must keep the same size and order as vid_lst.
     */
    private List<Recent_Detail_Model> recent_detils = new ArrayList<Recent_Detail_Model>();

    private Context cntx;
    private Regular_Video_Fragment reg_directory_list;
    private List<Album_Detail_Model> albm_detilts;
    Gson gson_obj = new Gson();
    private Directory_list_Adapter dire;
    /**
     * Row count reported to RecyclerView. It is set only in the constructor, so later changes to
     * vid_lst do not change how many rows appear.
     */
    int item_count = 0;
    private List<VideoData_Model> filtr_list = new ArrayList<VideoData_Model>();

    public List<VideoData_Model> vid_lst = new ArrayList<VideoData_Model>();
    /**
     * Gson needs a Type object to decode a generic list, because erasure leaves the element type
     * unknown at runtime. It is used when the stored history is read back.
     */
    Type types = new TypeToken<ArrayList<VideoData_Model>>() {
    }.getType();

    @Override
    public Filter getFilter() {
        if (filtr == null) {
            filtr = new CustomFilter(filtr_list, this);
        }
        return filtr;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener {
        public FontTextView vid_list_nm, vid_list_size, vid_list_duration, dur_txt;
        public ImageView thumb_img, vid_option;
        public RelativeLayout vid_list;

        public MyViewHolder(View view) {
            super(view);
            vid_list_nm = (FontTextView) view.findViewById(R.id.video_listnm);
            vid_option = (ImageView) view.findViewById(R.id.video_option);
            vid_list = (RelativeLayout) view.findViewById(R.id.rel_vid_list);
            thumb_img = (ImageView) view.findViewById(R.id.video_list_thumbnail);
            vid_list_size = (FontTextView) view.findViewById(R.id.video_sizess);
            vid_list_duration = (FontTextView) view.findViewById(R.id.vid_list_duration);
            dur_txt = (FontTextView) view.findViewById(R.id.txt_duration);

            view.setOnClickListener(this);
            // A tap on the row body plays the video first and then updates the stored history.
            vid_list.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition gives the holder's current row, and that index is used
                    // for both vid_lst and recent_detils.
                    reg_directory_list.playVideo(vid_lst.get(getAdapterPosition()));

                    // When the stored value is empty there is no list to decode, so a new
                    // one-entry list is written instead.
                    if (Preference.getVideoData(cntx).equals("")) {
                        List<Recent_Detail_Model> temp = new ArrayList<Recent_Detail_Model>();
                        temp.add(recent_detils.get(getAdapterPosition()));
                        Preference.setVideoData(cntx, gson_obj.toJson(temp));
                    } else {
                        List<Recent_Detail_Model> temp = new ArrayList<Recent_Detail_Model>();
                        // The whole stored list is decoded, at most one entry is added, and the
                        // whole list is written back. For example, a stored list of three plus a
                        // tap on a new video becomes four entries, while a tap on one that
                        // contains() already matches leaves three.
                        temp = gson_obj.fromJson(Preference.getVideoData(cntx), types);
                        if (!temp.contains(recent_detils.get(getAdapterPosition()))) {
                            temp.add(recent_detils.get(getAdapterPosition()));
                        }
                        Preference.setVideoData(cntx, gson_obj.toJson(temp));
                    }
                    Log.d("Constraints", "VideoListAdapter: " + recent_detils.get(getAdapterPosition()).getTitle());

                }
            });
            // The option icon passes its own view to the fragment along with the tapped video.
            vid_option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reg_directory_list.showVideoOption(vid_lst.get(getAdapterPosition()), vid_option);

                    Log.d("Constraints", "VideoListAdapter:123 " + vid_lst.get(getAdapterPosition()).getFolderpath());
                    Log.d("Constraints", "VideoListAdapter:12355 " + vid_lst.get(getAdapterPosition()).getPath());
                }
            });
        }

        @Override
        public void onClick(View v) {

        }
    }

    /**
     * The list argument is kept by reference, not copied, so vid_lst and the caller's list are the
     * same object.
     */
    public Multi_item_Player(Context cntx, List<Album_Detail_Model> albm_detilts, ArrayList<VideoData_Model> vid_lst,
                             Regular_Video_Fragment reg_directory_list, Directory_list_Adapter dire) {
        this.vid_lst = vid_lst;
        this.cntx = cntx;
        this.reg_directory_list = reg_directory_list;
        this.albm_detilts = albm_detilts;
        this.dire = dire;
        notifyDataSetChanged();
        // The row count is capped at four. Seven videos give 4 rows, two give 2, and an empty list
        // leaves item_count at its initial 0.
        Log.d("Constraints", "MultiitemAdapter: " + item_count);
        // Show at most four items
        if (this.vid_lst.size() == 0) {

        } else if (this.vid_lst.size() < 4) {
            item_count = this.vid_lst.size();
        } else {
            item_count = 4;
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.multi_item, viewGroup, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, int position) {
        try {
            // Everything below runs inside one try. An exception while filling the row, such as a
            // null path passed to File, skips the rest of this bind and does not reach the caller.
            VideoData_Model model = vid_lst.get(position);
            RequestOptions request = new RequestOptions();
            request.placeholder(R.drawable.video_placeholder);
            request.error(R.drawable.video_placeholder);
            request.centerCrop();

            // Glide loads the thumbnail from the video file itself. The placeholder shows while
            // loading and also on failure, and the image is center-cropped to fill the view.
            Glide.with(cntx).load(Uri.fromFile(new File(model.getPath()))).apply(request).into(myViewHolder.thumb_img);
            myViewHolder.vid_list_nm.setText(model.getTitle());
            myViewHolder.vid_list_size.setText(model.getSize());
            // Both duration views get the same text, which Video_List_Adapter.getDuration formats
            // from the raw duration.
            myViewHolder.vid_list_duration.setText(Video_List_Adapter.getDuration(model.getDuration()));
            myViewHolder.dur_txt.setText(Video_List_Adapter.getDuration(model.getDuration()));
            Log.d("Constraints", "onBindViewHolder: " + model.getSize() + model.getTitle() + model.getDuration());
            // recent_detils starts empty, so the first bind copies every video into it in the same
            // order; a size change copies them all again. Otherwise this block is skipped. The tap
            // handler relies on index i here matching position i in vid_lst.
            if (vid_lst.size() != recent_detils.size()) {
                recent_detils.clear();
                for (int i = 0; i < vid_lst.size(); i++) {
                    Recent_Detail_Model detail_model = new Recent_Detail_Model();
                    detail_model.setTitle(vid_lst.get(i).getTitle());
                    detail_model.setDate(vid_lst.get(i).getDate());
                    detail_model.setDuration(vid_lst.get(i).getDuration());
                    detail_model.setFolderpath(vid_lst.get(i).getFolderpath());
                    detail_model.setPath(vid_lst.get(i).getPath());
                    detail_model.setSize(vid_lst.get(i).getSize());
                    detail_model.setVideo_id(vid_lst.get(i).getVideo_id());
                    detail_model.setVideo_thumnail(vid_lst.get(i).getVideo_thumnail());
                    recent_detils.add(detail_model);
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public int getItemCount() {
        // Only the first four entries of vid_lst are ever bound, even though recent_detils copies
        // all of them.
        return item_count;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type. RecyclerView then reuses a
        // holder only for the same position and calls onCreateViewHolder for each new position.
        return position;
    }
}
