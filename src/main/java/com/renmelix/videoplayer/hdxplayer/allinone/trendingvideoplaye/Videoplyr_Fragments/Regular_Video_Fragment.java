/*
 * Lists the device's video folders once storage permission is held, and offers play, share, delete
 * and details actions for single videos. initViews asks for WRITE_EXTERNAL_STORAGE. When the
 * permission is already held or later granted, it creates a VideoListManagerImpl and registers
 * this fragment as its listener. onVideoListUpdate restores the live lists of the VideoListInfo it
 * receives from their backups, then calls fetchFolderList. That method turns each folder into an
 * Album_Detail_Model, shows the folders through Album_Adapter and copies them into the static
 * Constant.groups. Opening a folder starts VideoList_Activity with request 1000, and a successful
 * delete, here or reported by that screen, leads to a new manager being built.
 */
package com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.Videoplyr_Fragments;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.R;
import com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.Videoplyr_Activities.VideoList_Activity;
import com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.Videoplyr_Activities.VideoPlayActivity;
import com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.Videoplyr_Adapters.Album_Adapter;
import com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.Videoplyr_Models.Album_Detail_Model;
import com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.Videoplyr_Models.VideoData_Model;
import com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.Videoplyr_Models.Video_Data_Model;
import com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.Videoplyr_Utility.Constant;
import com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.Videoplyr_Utility.Utility;
import com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.Videoplyr_others.FolderListGenerator;
import com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.Videoplyr_others.VideoListInfo;
import com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.Videoplyr_others.VideoListManager;
import com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.Videoplyr_others.VideoListManagerImpl;
import com.master.permissionhelper.PermissionHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Regular_Video_Fragment extends Fragment implements VideoListManager.VideoListManagerListener {
    RecyclerView recycle_albm;
    private static final String STR_TG = Regular_Video_Fragment.class.getSimpleName();
    Album_Adapter albm_adprt;
    PermissionHelper per_hlper;
    VideoListInfo video_list_info;
    VideoListManagerImpl video_list_manager;
    ProgressBar header_progress;
    /**
     * Replaced on each fetchFolderList run; its contents are copied into Constant.groups.
     */
    ArrayList<Album_Detail_Model> data_lst = new ArrayList<>();
    Button btn_try_agn, cntnt_not_fund_btn;
    Context cntx;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.regular_video_fragment, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {

        // The request code 100 identifies this permission request.
        per_hlper = new PermissionHelper(this, new String[]{WRITE_EXTERNAL_STORAGE},
                100 /* any code */);

        header_progress = view.findViewById(R.id.hdr_prgrss);
        recycle_albm = view.findViewById(R.id.recycle_adap);
        btn_try_agn = view.findViewById(R.id.tryagin_btn);
        cntnt_not_fund_btn = view.findViewById(R.id.btn_cntnnt_fnd);

        cntx = getActivity();

        recycle_albm.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycle_albm.setItemAnimator(new DefaultItemAnimator());
        recycle_albm.addItemDecoration(new DividerItemDecoration(cntx, LinearLayoutManager.VERTICAL));

        // If the permission is already held, the progress bar is shown and scanning starts at
        // once, without waiting for the request callback below.
        if (per_hlper.checkSelfPermission(new String[]{WRITE_EXTERNAL_STORAGE})) {
            header_progress.setVisibility(View.VISIBLE);
            video_list_manager = new VideoListManagerImpl(cntx, 3);
            video_list_manager.registerListener(this);
        }

        per_hlper.request(new PermissionHelper.PermissionCallback() {
            @Override
            public void onPermissionGranted() {
                Log.d(STR_TG, "onPermissionGranted() called");
                video_list_manager = new VideoListManagerImpl(getActivity(), 3);
                video_list_manager.registerListener(Regular_Video_Fragment.this);
            }

            @Override
            public void onIndividualPermissionGranted(String[] grantedPermission) {
                Log.d(STR_TG, "onIndividualPermissionGranted() called with: grantedPermission = [" + TextUtils.join(",", grantedPermission) + "]");
            }

            @Override
            public void onPermissionDenied() {
                Log.d(STR_TG, "onPermissionDenied() called");
                // A denial closes the host activity, because this screen has nothing to show
                // without storage access.
                getActivity().finish();
            }

            @Override
            public void onPermissionDeniedBySystem() {
                Log.d(STR_TG, "onPermissionDeniedBySystem() called");
            }
        });
        // Try again builds a fresh manager using the context captured in initViews.
        btn_try_agn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                video_list_manager = new VideoListManagerImpl(cntx, 3);
                video_list_manager.registerListener(Regular_Video_Fragment.this);
            }
        });
    }

    /**
     * Each live collection is emptied and refilled from its backup, so repeated updates replace
     * entries instead of appending them. The null checks guard only the clear() calls; the addAll
     * or putAll that follows still needs a non-null collection.
     */
    @Override
    public void onVideoListUpdate(VideoListInfo videoListInfo) {

        this.video_list_info = videoListInfo;
        if (video_list_info.getVideosList() != null) {
            video_list_info.getVideosList().clear();
        }
        video_list_info.getVideosList().addAll(video_list_info.getVideoListBackUp());

        if (video_list_info.getFolderListHashMap() != null) {
            video_list_info.getFolderListHashMap().clear();
        }
        video_list_info.getFolderListHashMap().putAll(video_list_info.getFolderListHashMapBackUp());

        if (video_list_info.getNewVideoList() != null) {
            video_list_info.getNewVideoList().clear();
        }
        video_list_info.getNewVideoList().addAll(video_list_info.getNewVideoListBackUp());

        // The saved video list is derived from the folder map that was just restored, so it must
        // come after the putAll above.
        video_list_info.setSavedVideoList(FolderListGenerator.getSavedVideoListFromFolderHashMap(video_list_info.getFolderListHashMap()));

        fetchFolderList();
    }


    /**
     * Hides the progress bar and builds fresh lists on every call, so a new update never adds to
     * folders already shown. Each map key is a folder path that becomes one Album_Detail_Model.
     */
    public void fetchFolderList() {
        header_progress.setVisibility(View.GONE);
        arrayList = new ArrayList<>();
        arrayList.clear();
        folder_list = new ArrayList<>();
        data_lst = new ArrayList<>();


        folder_list.addAll(video_list_info.getFolderListHashMap().keySet());

        HashMap<String, List<Video_Data_Model>> folderListHashMap1 = video_list_info.getFolderListHashMap();
        List<Album_Detail_Model> albumDetailModelList = new ArrayList<>();

        // The loop variable shadows the folder_list field and holds the current folder key.
        for (String folder_list : folderListHashMap1.keySet()) {
            List<Video_Data_Model> videoDataModelList = folderListHashMap1.get(folder_list);
            ArrayList<Video_Data_Model> lstdata = new ArrayList<>();
            lstdata.addAll(videoDataModelList);

            Album_Detail_Model detailModel = new Album_Detail_Model();
            detailModel.setFolder_path(folder_list);
            detailModel.setPathlist(lstdata);
            // Bucket id and name are taken from the folder's first video, so every folder must
            // hold at least one video; an empty list throws IndexOutOfBoundsException.
            detailModel.setBucket_id(videoDataModelList.get(0).bucket_id);
            detailModel.setId(videoDataModelList.get(0).bucket_id);
            // The size is the video count as text; a folder with 3 videos gives "3".
            detailModel.setSize(String.valueOf(videoDataModelList.size()));
            detailModel.setFoldername(videoDataModelList.get(0).bucket_name);
            albumDetailModelList.add(detailModel);
            arrayList.add(detailModel);

            Log.e("TAG", "fetchFolderList: " + folder_list + ">>> " + videoDataModelList.size() + " >> " + videoDataModelList.toArray());
        }
        data_lst.addAll(albumDetailModelList);

        // The adapter is given arrayList, which holds the same model objects as
        // albumDetailModelList and data_lst.
        albm_adprt = new Album_Adapter(getActivity(), arrayList);
        recycle_albm.setAdapter(albm_adprt);

        // The static Constant.groups is replaced with a new list, so code elsewhere reads the
        // folders from the latest scan.
        Constant.groups = new ArrayList<>();
        Constant.groups.clear();
        Constant.groups.addAll(data_lst);

        albm_adprt.notifyDataSetChanged();

        Log.e("TAG", "fetchFolderList:>>>> " + albumDetailModelList.size() + albumDetailModelList.toString());
    }
    /**
     * Opens the store page through the market scheme. If no app handles that scheme,
     * ActivityNotFoundException triggers the fallback to the web page URL.
     */
    public void rate() {
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getActivity().getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + getActivity().getPackageName())));
        }
    }

    /**
     * Request code 1000 is the one onActivityResult checks for a deletion report.
     */
    public void showVideoListing(String path) {
        Intent i = new Intent(getActivity(), VideoList_Activity.class);
        i.putExtra("directory_path", path);
        startActivityForResult(i, 1000);
    }

    /**
     * Does the same as showVideoListing, including the same request code 1000.
     */
    public void Showvideo(String path) {
        Intent i = new Intent(getActivity(), VideoList_Activity.class);
        i.putExtra("directory_path", path);
        startActivityForResult(i, 1000);
    }

    /**
     * Only the path is sent; unlike the recent-videos screen, no playlist is set.
     */
    public void playVideo(VideoData_Model dataModel) {
        Intent intent = new Intent(getActivity(), VideoPlayActivity.class);
        intent.putExtra("video_path", dataModel.getPath());
        Log.d("TAG", "playVideo: " + dataModel.getPath());
        startActivity(intent);
    }

    ArrayList<String> folder_list = new ArrayList<>();
    ArrayList<Album_Detail_Model> arrayList = new ArrayList<>();

    /**
     * Builds a bottom sheet whose share, delete and details entries each act on dataModel and
     * close the sheet.
     */
    public void showVideoOption(VideoData_Model dataModel, ImageView menu) {
        View v1 = LayoutInflater.from(getActivity()).inflate(R.layout.option_menu_video, null);
        BottomSheetDialog dialog = new BottomSheetDialog(getActivity());
        dialog.setContentView(v1);
        TextView delete = (TextView) dialog.findViewById(R.id.delete_vid_option);
        TextView property = (TextView) dialog.findViewById(R.id.details_vid_option);
        View share = dialog.findViewById(R.id.share_vid_option);

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                // The file goes through the app's FileProvider, so the receiving app can open it.
                Uri videoURI = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".provider", new File(dataModel.getPath()));
                intent.setType("video/*");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.putExtra(Intent.EXTRA_STREAM, videoURI);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(Intent.createChooser(intent, "Share video using"));
                dialog.dismiss();
            }
        });

            // Asks for confirmation in an AlertDialog and closes the bottom sheet at once, so only
            // the confirmation stays on screen.
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

                    builder.setTitle("Confirmation").setMessage("Do you really want to delete this video?").setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            File fdelete = new File(dataModel.getPath());
                            // The media store record goes and the folders reload only when
                            // File.delete() succeeds; on failure nothing changes and no message is
                            // shown.
                            if (fdelete.delete()) {
                                Utility.DeleteContentResolverValue(getActivity(), dataModel.getPath());
                                // Removes the video from this fragment's own list, marks that a
                                // delete happened, and builds a new manager to rescan the folders.
                                videoDataArrayList.remove(dataModel);
                                albm_adprt.notifyDataSetChanged();
                                is_del = true;
                                video_list_manager = new VideoListManagerImpl(cntx, 3);
                                video_list_manager.registerListener(Regular_Video_Fragment.this);
                            }
                        }
                    }).setNegativeButton(android.R.string.no, null);

                    AlertDialog alert = builder.create();
                    alert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
                    alert.getWindow().setTitleColor(Color.BLACK);
                    // Dialog buttons exist only once the dialog is shown, so their text colours
                    // are set in onShow instead of before show().
                    alert.setOnShowListener(new DialogInterface.OnShowListener() {
                        @Override
                        public void onShow(DialogInterface dialog) {
                            alert.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
                            alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLACK);
                        }
                    });
                    alert.show();
                    dialog.dismiss();
                }
            });


        // Shows the title, path and size in a dialog that cannot be cancelled, so only OK closes
        // it.
        property.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Log.e(STR_TG, "showVideoOption11: " + String.valueOf(dataModel));
                Log.e(STR_TG, "showVideoOption: " + dataModel.getTitle() +
                        "\n" + "\n" + dataModel.getPath() + "\n" + "\n" + dataModel.getSize());

                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage(dataModel.getTitle() + "\n" + "\n" + dataModel.getPath()
                        + "\n" + "\n" + dataModel.getSize())
                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog, final int id) {


                            }
                        });
                AlertDialog alert = builder.create();

                alert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
                alert.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                        alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLACK);
                        alert.getWindow().setTitleColor(Color.BLACK);

                    }
                });
                alert.show();
            }
        });

        dialog.show();

    }

    /**
     * Set to true after a delete succeeds in the options sheet.
     */
    boolean is_del = false;

    /**
     * Acts only on request 1000 with RESULT_OK, so data and its extras must then be non-null. A
     * new manager is built only when IS_DELETED is true; in both cases this fragment registers
     * again with whichever manager is current.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            if (data.getExtras().getBoolean("IS_DELETED")) {
                video_list_manager = new VideoListManagerImpl(cntx, 3);
            }
            video_list_manager.registerListener(this);
        }
    }

    private void fillOfflineData() {
        // arrayList is cleared just before the check, so the check always finds it empty and shows
        // the not-found button. The adapter must already exist for the notify call.
        arrayList.clear();
        Log.d(STR_TG, "fillOfflineData: " + arrayList.size());
        albm_adprt.notifyDataSetChanged();
        if (arrayList.isEmpty())
            cntnt_not_fund_btn.setVisibility(View.VISIBLE);
        else
            cntnt_not_fund_btn.setVisibility(View.GONE);
    }

    /**
     * Holds the list that a successful delete removes the video from.
     */
    ArrayList<VideoData_Model> videoDataArrayList = new ArrayList<>();


    /**
     * Works out a video's duration off the main thread through Utility.getVideoDuration.
     * onPostExecute only calls super, so nothing is done with the result. getActivity() is called
     * in the background and returns null if the fragment has been detached.
     */
    public class getDuration extends AsyncTask<String, String, String> {
        public VideoData_Model videoData;

        public getDuration(VideoData_Model videoData) {
            this.videoData = videoData;
        }

        @Override
        protected String doInBackground(String... strings) {
            String duration = Utility.getVideoDuration(videoData.getPath(), getActivity());
            return duration;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
        }
    }

}
