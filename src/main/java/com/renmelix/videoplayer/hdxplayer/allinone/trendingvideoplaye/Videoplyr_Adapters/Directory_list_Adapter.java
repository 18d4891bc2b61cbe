/*
 * Binds a RecyclerView of folder headers from the static albumDetails list, which has to be filled
 * before the adapter binds. Each row shows the folder name with its video count. Tapping the
 * header asks Regular_Video_Fragment to show that folder's videos, passing the folder name. The
 * video list passed in is held in two fields that refer to the same list.
 */
package com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.Videoplyr_Adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.R;
import com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.Videoplyr_Fragments.Regular_Video_Fragment;
import com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.Videoplyr_Models.Album_Detail_Model;
import com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.Videoplyr_Models.VideoData_Model;
import com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.Videoplyr_Utility.FontTextView;
import com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.Videoplyr_Utility.GridSpacingItemDecoration;
import com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.Videoplyr_Utility.Utility;

import java.io.File;
import java.util.ArrayList;

public class Directory_list_Adapter  extends  RecyclerView.Adapter<Directory_list_Adapter.MyViewHolder> {
    private  String str_path;
    private Regular_Video_Fragment reg_vidlist;
    Context c_contx;

    ArrayList<VideoData_Model> fil_list_recyc = new ArrayList<>();
    /**
     * Static, so every instance of this adapter reads the same list; getItemCount and every bind
     * use it.
     */
    public static ArrayList<Album_Detail_Model> albumDetails = new ArrayList<>();

    public ArrayList<VideoData_Model> array_videolist;



    /**
     * albumList_c is not stored, while array_videolist and fil_list_recyc both hold the video_list
     * reference.
     */
    public Directory_list_Adapter(Context contex_c, ArrayList<Album_Detail_Model> albumList_c, Regular_Video_Fragment reg_vidlist, ArrayList<VideoData_Model> video_list) {


        this.reg_vidlist = reg_vidlist;
        this.c_contx=contex_c;
        this.array_videolist = video_list;
        this.fil_list_recyc = video_list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.directory_list_video, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // str_path is a single field, overwritten on each bind, and is read only for the size log
        // below.
        str_path=albumDetails.get(position).getFolder_path();

        Album_Detail_Model album = albumDetails.get(position);
        // A folder "Camera" with 4 videos reads "Camera(4)" here, and the count line below reads "
        // (4)".
        holder.dir_nm_txt.setText(album.getFoldername() + "(" + album.getPathlist().size() + ")");

        albumDetails.get(position).getFolder_path();
        Log.d("Constraints","onBindViewHolder:size "+ Utility.getFileSize(new File(str_path).length()));

        holder.list_view_recycle.addItemDecoration(new GridSpacingItemDecoration(2, 3, true));

        holder.dirtotal_video.setText(" ("+album.getPathlist().size() + ")");

        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.video_placeholder);
        requestOptions.centerCrop();
        
    }

    @Override
    public int getItemCount() {
        // A null static list is reported as zero rows.
        if (albumDetails != null) {
            return albumDetails.size();
        }
        return 0;
    }

    /**
     * Declared as an inner, non-static class, so its click handler can reach the adapter's
     * reg_vidlist.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView dir_nm_txt;
        public FontTextView dirtotal_video;
        RecyclerView list_view_recycle;
        public LinearLayout linwrplr_layout;
        RelativeLayout layout_rel;

        public MyViewHolder(View view) {
            super(view);

            dir_nm_txt = view.findViewById(R.id.directory_hdr_nm);

            linwrplr_layout=view.findViewById(R.id.lin_wrpr_layout);

            dirtotal_video =view.findViewById(R.id.directory_total_video);

            list_view_recycle = view.findViewById(R.id.re_view);

            layout_rel = view.findViewById(R.id.hdr_view);
            layout_rel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time with getAdapterPosition, so the folder
                    // named is the one the row shows now, not the one it held when first bound.
                    reg_vidlist.showVideoListing(albumDetails.get(getAdapterPosition()).getFoldername());
                }
            });
            view.setOnClickListener(this);
        }

        /**
         * Taps on the row outside the header land here and do nothing.
         */
        @Override
        public void onClick(View view) {
        }
    }
}
