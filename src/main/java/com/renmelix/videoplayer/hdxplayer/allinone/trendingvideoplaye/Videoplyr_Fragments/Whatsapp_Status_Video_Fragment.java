/*
 * Lists the non-empty files found under a status folder on external storage and rebuilds that list
 * on first load, on swipe-to-refresh, on the try-again button and after a delete. Each rebuild
 * clears vdList. An AsyncTask then gathers entries on a worker thread and hands them to the main
 * thread, which installs a new adapter and switches between the list and the not-found button. The
 * adapter calls showVideoOption, which records selectedPos before opening a two-item popup menu.
 * Delete and Details both read vdList at that stored position, and playVideo opens the player for
 * a tapped row.
 */
package com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.Videoplyr_Fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.R;
import com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.Videoplyr_Activities.VideoPlayActivity;
import com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.Videoplyr_Adapters.Whatapp_VideoList_Adapter;
import com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.Videoplyr_Models.Video_Data_Model;
import com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.Videoplyr_Utility.Utility;
import com.skydoves.powermenu.OnMenuItemClickListener;
import com.skydoves.powermenu.PowerMenu;
import com.skydoves.powermenu.PowerMenuItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public
class Whatsapp_Status_Video_Fragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Hidden whenever a scan finds nothing; its refresh spinner is stopped in onPostExecute after
     * every scan.
     */
    private SwipeRefreshLayout swipe_refresh_layout_whatsapp;
    PowerMenu powerMenu;
    RecyclerView rvVideoList;

    Button btn_cntnt_not_fnd;
    Button try_agn_btn;
    Whatapp_VideoList_Adapter wp_vid_list_adapter;
    /**
     * Folder scanned on every refresh; playVideo also joins it with an entry's title to build the
     * path sent to the player.
     */
    String path = Environment.getExternalStorageDirectory() + "/WhatsApp/Media/.Statuses";
    /**
     * Row the popup menu acts on; it is -1 until showVideoOption sets it, and the delete handler
     * does nothing while it is -1.
     */
    int selectedPos = -1;
    /**
     * Shared by every adapter this fragment builds, so clearing or filling it changes what the
     * list shows once the adapter is notified.
     */
    ArrayList<Video_Data_Model> vdList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.whatsapp_status_video_fragment, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        swipe_refresh_layout_whatsapp = (SwipeRefreshLayout) view.findViewById(R.id.wp_referesh_layour);
        btn_cntnt_not_fnd = (Button) view.findViewById(R.id.btn_cntnnt_fnd);
        try_agn_btn = (Button) view.findViewById(R.id.wp_tryagn_btn);

        rvVideoList = (RecyclerView) view.findViewById(R.id.wp_stats_vid_list);
        // Starts over an empty list; the first scan below replaces this adapter with a new one
        // over the same list.
        wp_vid_list_adapter = new Whatapp_VideoList_Adapter(getActivity(), vdList, this);
        rvVideoList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvVideoList.setItemAnimator(new DefaultItemAnimator());
        rvVideoList.setAdapter(wp_vid_list_adapter);

        // Built once and reused; the order of the items fixes the positions the click listener
        // tests, 0 for Delete and 1 for Details.
        powerMenu = new PowerMenu.Builder(getActivity())

                .addItem(new PowerMenuItem("Delete", false))
                .addItem(new PowerMenuItem("Details", false))
                .setMenuRadius(10f)
                .setMenuShadow(10f)
                .setTextColor(getActivity().getResources().getColor(R.color.black))

                .setSelectedTextColor(getActivity().getResources().getColor(R.color.black))
                .setMenuColor(getActivity().getResources().getColor(R.color.white))

                .setSelectedMenuColor(getActivity().getResources().getColor(R.color.white))
                .setOnMenuItemClickListener(onMenuItemClickListener)
                .build();
        swipe_refresh_layout_whatsapp.setOnRefreshListener(this);
        try_agn_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fillOfflineData(path);
            }
        });

        // Starts the first scan as soon as the views exist.
        fillOfflineData(path);
    }

    private OnMenuItemClickListener<PowerMenuItem> onMenuItemClickListener = new OnMenuItemClickListener<PowerMenuItem>() {
        @Override
        public void onItemClick(int position, PowerMenuItem item) {
            powerMenu.setSelectedPosition(position); // change selected item
            powerMenu.dismiss();

            // Delete asks first; only the Yes button removes the file at selectedPos and rescans,
            // so the list is rebuilt from disk rather than edited in place.
            if (position == 0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("Confirmation")
                        .setMessage("Do you really want to delete this video?")
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                if (selectedPos > -1) {
                                    new File(vdList.get(selectedPos).path).delete();
                                    fillOfflineData(path);
                                }

                            }
                        })
                        .setNegativeButton(android.R.string.no, null);
                // Kept in a field so the show listener can reach the created dialog; button
                // colours are set in onShow because getButton returns the buttons only once the
                // dialog is shown.
                alrt_dlg = builder.create();
                alrt_dlg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
                alrt_dlg.getWindow().setTitleColor(Color.BLACK);
                alrt_dlg.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface arg0) {
                        alrt_dlg.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
                        alrt_dlg.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.BLACK);
                    }
                });
                alrt_dlg.show();
            }
            if (position == 1) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                // The message joins title, full path and formatted size with a blank line between
                // each, for example a.mp4, then its full path, then the size string.
                builder.setMessage(vdList.get(selectedPos).title + "\n\n" + vdList.get(selectedPos).path
                        + "\n\n" + vdList.get(selectedPos).size)
                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                //Creating dialog box
                alrt_dlg = builder.create();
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
        }
    };

    /**
     * Called by the adapter with the tapped row and its menu icon; the row must be stored first
     * because the menu listener receives only the menu item index.
     */
    public
    void showVideoOption(int selectedPos, ImageView option_menu) {
        this.selectedPos = selectedPos;
        powerMenu.showAsAnchorRightTop(option_menu);
    }

    /**
     * Holds the most recent dialog; each menu choice overwrites it.
     */
    AlertDialog alrt_dlg;

    /**
     * The list is cleared here, with the adapter told, and again in onPreExecute. The files are
     * found on a background thread and put into the list on the main thread.
     */
    private void fillOfflineData(String path) {
        vdList.clear();
        wp_vid_list_adapter.notifyDataSetChanged();
        // A fresh task is created on every call, since an AsyncTask instance can be executed only
        // once.
        new async_FetchVideosListFromDirectory().execute(path);
    }

    public
    void playVideo(int position) {

        // Hands the whole list over through setdata before the activity starts; the intent itself
        // carries only the chosen file's path.
        new VideoPlayActivity().setdata(vdList);
        Intent intent = new Intent(getActivity(), VideoPlayActivity.class);
        // The path is rebuilt from the folder and the title rather than read from the entry's path
        // field.
        intent.putExtra("video_path", path + "/" + vdList.get(position).title);
        startActivity(intent);
    }

    /**
     * onPreExecute and onPostExecute run on the main thread. doInBackground runs on a worker
     * thread and appends to scanned, which onPostExecute moves into vdList.
     */
    class async_FetchVideosListFromDirectory extends AsyncTask<String, String, String> {
        /**
         * Each task has its own list, filled only by the worker thread and read only in
         * onPostExecute after the work ends.
         */
        ArrayList<Video_Data_Model> scanned = new ArrayList<>();
        @Override
        protected void onPreExecute() {
            vdList.clear();
        }
        @Override
        protected void onPostExecute(String data) {
            // Stops the pull-to-refresh spinner whether or not anything was found.
            swipe_refresh_layout_whatsapp.setRefreshing(false);
            vdList.addAll(scanned);

            // A new adapter over the same vdList is installed after every scan.
            wp_vid_list_adapter = new Whatapp_VideoList_Adapter(getActivity(), vdList, Whatsapp_Status_Video_Fragment.this);
            rvVideoList.setAdapter(wp_vid_list_adapter);
            wp_vid_list_adapter.notifyDataSetChanged();
            // An empty result, such as a folder holding only zero-byte files or a scan that failed
            // early, hides the list and shows the not-found button instead.
            if (vdList.isEmpty()) {
                swipe_refresh_layout_whatsapp.setVisibility(View.GONE);
                btn_cntnt_not_fnd.setVisibility(View.VISIBLE);

            } else {
                swipe_refresh_layout_whatsapp.setVisibility(View.VISIBLE);
                btn_cntnt_not_fnd.setVisibility(View.GONE);
            }

        }
        @Override
        protected String doInBackground(String... params) {
            Video_Data_Model vd = null;
            // Any exception stops the scan without notice. Entries added before the failure stay
            // in scanned.
            try {


                File f = new File(params[0]);
                // Utility.getFiles decides which files are returned; this loop filters them only
                // by size.
                List<File> fileTree = Utility.getFiles(f);
                for (int j = 0; j < fileTree.size(); j++) {
                    String filePath = fileTree.get(j).getAbsolutePath();
                    // The name is the text after the last slash, e.g. /x/.Statuses/a.mp4 gives
                    // a.mp4.
                    String filename = filePath.substring(filePath.lastIndexOf("/") + 1);
                    File file=new File(filePath);
                    long length=file.length();
                    // Zero-length files are skipped, so they never reach the list.
                    if(length>0) {
                        vd = new Video_Data_Model();
                        // Fields the scan cannot fill get fixed placeholders; duration stays 0.
                        vd.video_id = "0";
                        vd.path = filePath;
                        vd.title = filename;
                        vd.duration = 0;
                        vd.bucket_name = "";
                        vd.bucket_id = "";

                        // Utility.getFileSize turns the byte count into a display string, so size
                        // is text, not a number.
                        vd.size = Utility.getFileSize(new File(filePath).length());
                        scanned.add(vd);
                    }
                }




            } catch (Exception ex) {

            }

            // The result is unused. onPostExecute reads scanned directly.
            return null;
        }
    }
    /**
     * The swipe gesture runs the same rescan as the try-again button.
     */
    @Override
    public
    void onRefresh() {
        fillOfflineData(path);
    }


}
