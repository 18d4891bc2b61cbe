/*
 * Shows the recently played videos stored as JSON in preferences, with the last stored entry first
 * and repeated paths dropped, and starts playback from that list. onCreateView inflates the layout
 * and starts loading up to five native ads into a horizontal container, then calls initViews.
 * initViews parses the stored list, reverses it, and either shows the empty message or builds the
 * adapter through setAdapter. playVideo converts the deduplicated list into Video_Data_Model
 * entries for VideoPlayActivity and opens it at the chosen path. Becoming visible in a pager
 * reruns initViews, so the list is rebuilt from preferences each time.
 */
package com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.Videoplyr_Fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdScrollView;
import com.facebook.ads.NativeAdsManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.R;
import com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.SharedPref;
import com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.Videoplyr_Activities.VideoPlayActivity;
import com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.Videoplyr_Adapters.Recent_Player;
import com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.Videoplyr_Models.Recent_Detail_Model;
import com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.Videoplyr_Models.Video_Data_Model;
import com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.Videoplyr_Utility.FontTextView;
import com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.Videoplyr_Utility.Preference;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Recent_Video_Fragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    Context cntx;
    RecyclerView recycle_list;
    Recent_Player recent_adapter;
    Gson gson_obj = new Gson();
    /**
     * Generic types are erased at runtime, so Gson needs this token for the full
     * ArrayList<Recent_Detail_Model> type to build model objects.
     */
    Type type = new TypeToken<ArrayList<Recent_Detail_Model>>() {
    }.getType();
    /**
     * Starts empty so that reverse and the empty check in initViews work when nothing is stored;
     * it is later replaced by the parsed list and then by the deduplicated one.
     */
    List<Recent_Detail_Model> vdList = new ArrayList<>();
    RecyclerView.LayoutManager layout_mngr;
    FontTextView nodata_fonttext;
    NativeAdsManager manager;
    LinearLayout scrollViewContainer;
    private View view_layout;
    /**
     * Passed to NativeAdScrollView as the height of each ad view.
     */
    private static final int NATIVE_AD_VIEW_HEIGHT_DP = 300;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view_layout = inflater.inflate(R.layout.recent_video_fragment, container, false);

        // The ad placement id comes from SharedPref, with an empty string when none is saved.
        String fb_native_id = SharedPref.getString(getActivity(), "FBADSNATIVE","");
        manager = new NativeAdsManager(getActivity(), fb_native_id, 5);
        scrollViewContainer = (LinearLayout) view_layout.findViewById(R.id.hscroll_container);

        manager.setListener(new NativeAdsManager.Listener() {
            @Override
            public void onAdsLoaded() {
                // The scroll view is created only after the ads have loaded, and it is kept in the
                // scrollView field.
                scrollView = new NativeAdScrollView(getActivity(), manager, NATIVE_AD_VIEW_HEIGHT_DP);
                LinearLayout scrollViewContainer = (LinearLayout) view_layout.findViewById(R.id.hscroll_container);
                scrollViewContainer.addView(scrollView);
            }

            @Override
            public void onAdError(AdError adError) {

            }
        });

        manager.loadAds(NativeAdBase.MediaCacheFlag.ALL);

        initViews(view_layout);
        return view_layout;
    }

    NativeAdScrollView scrollView;

    private void initViews(View view) {
        cntx = getActivity();
        nodata_fonttext = view.findViewById(R.id.txt_nodata);

        recycle_list = view.findViewById(R.id.recycle_videolist);
        recycle_list.setHasFixedSize(true);
        layout_mngr = new LinearLayoutManager(cntx);
        recycle_list.setLayoutManager(layout_mngr);

        // An empty string means no history has been saved, so parsing is skipped and vdList keeps
        // its current contents.
        if (!Preference.getVideoData(cntx).equals("")) {
            vdList = gson_obj.fromJson(Preference.getVideoData(cntx), type);
        }
        // After reversing, the entry stored last is shown first.
        Collections.reverse(vdList);
        if (vdList.isEmpty() || vdList.size() == 0) {
            nodata_fonttext.setVisibility(View.VISIBLE);
            recycle_list.setVisibility(View.GONE);
        } else {
            nodata_fonttext.setVisibility(View.GONE);
            recycle_list.setVisibility(View.VISIBLE);
            setAdapter();
        }

    }

    /**
     * Keeps the first occurrence of each path and drops later ones, with an O(n²) scan of the kept
     * list. Example: stored [A1, B, A2] is reversed to [A2, B, A1] and kept as [A2, B]. A kept
     * entry with a null path throws on equals.
     */
    public void setAdapter() {
        ArrayList<Recent_Detail_Model> arr_recent = new ArrayList<>();

        for (Recent_Detail_Model model : vdList) {
            boolean is_already_contain = false;
            // Skip entries whose path is already listed
            for (Recent_Detail_Model listed : arr_recent) {
                if (listed.getPath().equals(model.getPath())) {
                    is_already_contain = true;
                }
            }
            if (!is_already_contain) {
                arr_recent.add(model);
            }
        }
        // vdList is replaced so that playVideo builds its playlist in the same order the adapter
        // shows.
        vdList = arr_recent;
        recent_adapter = new Recent_Player(cntx, vdList, Recent_Video_Fragment.this);
        recycle_list.setItemAnimator(new DefaultItemAnimator());
        recycle_list.setAdapter(recent_adapter);
        // A one-column GridLayoutManager replaces the LinearLayoutManager set in initViews.
        recycle_list.setLayoutManager(new GridLayoutManager(cntx, 1));
        recycle_list.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Copies each recent entry field by field into a playlist, so the player gets the whole
     * deduplicated list, not only the chosen video.
     */
    public void playVideo(Recent_Detail_Model videoDetailModel) {
        ArrayList<Video_Data_Model> videolst = new ArrayList<>();
        for (int i = 0; i < vdList.size(); i++) {
            Video_Data_Model vdmodel = new Video_Data_Model();
            Recent_Detail_Model vm = vdList.get(i);
            vdmodel.duration = vm.getDuration();
            vdmodel.size = vm.getSize();
            vdmodel.title = vm.getTitle();
            vdmodel.path = vm.getPath();
            vdmodel.bucket_id = vm.getBucket_id();
            vdmodel.bucket_name = vm.getBucket_name();
            videolst.add(vdmodel);
        }

        // The playlist is handed over through setdata before the activity starts; the intent
        // carries only the chosen path.
        new VideoPlayActivity().setdata(videolst);
        Intent intent = new Intent(cntx, VideoPlayActivity.class);
        intent.putExtra("video_path", videoDetailModel.getPath());
        Log.d("TAG", "playVideo: " + videoDetailModel.getPath());
        startActivity(intent);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.d("TAG", "setUserVisibleHint: " + isVisibleToUser + "   " + view_layout);
        // view_layout is null until onCreateView has run, so a visibility hint that arrives
        // earlier does not rebuild anything.
        if (isVisibleToUser) {
            // Refresh tab data:
            if (view_layout != null)
                initViews(view_layout);

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("TAG", "onResume: ");
    }
}
