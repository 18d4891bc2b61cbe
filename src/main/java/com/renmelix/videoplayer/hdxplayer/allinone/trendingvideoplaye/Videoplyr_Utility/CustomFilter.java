/*
 * Filters a list of video models by title for an adapter: performFiltering builds the match list
 * on the Filter's worker thread, and publishResults swaps it into the adapter's list and refreshes
 * the view. The full list given to the constructor is kept and re-filtered on each query, so both
 * narrowing and widening a query work.
 */
package com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.Videoplyr_Utility;

import android.widget.Filter;

import com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.Videoplyr_Adapters.Directory_list_Adapter;
import com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.Videoplyr_Adapters.Multi_item_Player;
import com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.Videoplyr_Models.VideoData_Model;

import java.util.ArrayList;
import java.util.List;

public class CustomFilter extends Filter {
    Multi_item_Player m_item_filter;
    List<VideoData_Model> f_list;
    Directory_list_Adapter d_list_adapter;

    public CustomFilter(List<VideoData_Model> filterList, Multi_item_Player modallist) {
        this.m_item_filter = modallist;
        this.f_list = filterList;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults results = new FilterResults();

        // A null or empty query returns the original list object itself, not a copy, so the
        // adapter shows every item again.
        if (constraint == null || constraint.length() <= 0) {
            results.count = this.f_list.size();
            results.values = this.f_list;

        } else {
            // Upper-casing both sides makes the match case-insensitive: the query "cat" matches
            // the title "My Cat Clip".
            String constraints = constraint.toString().toUpperCase();
            ArrayList<VideoData_Model> filteredList = new ArrayList<>();
            for (int i = 0; i < this.f_list.size(); i++) {
                if (this.f_list.get(i).getTitle().toUpperCase().contains(constraints)) {
                    filteredList.add(this.f_list.get(i));
                }
            }
            results.count = filteredList.size();
            results.values = filteredList;
        }
        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
       // The Multi_item_Player adapter is chosen when set; the other adapter is updated only when
       // it is null.
       if (m_item_filter!=null){
        this.m_item_filter.vid_lst = (ArrayList) results.values;
        this.m_item_filter.notifyDataSetChanged();

       }else if (d_list_adapter!=null){ this.d_list_adapter.array_videolist = (ArrayList) results.values;
       this.d_list_adapter.notifyDataSetChanged();}



    }
}
