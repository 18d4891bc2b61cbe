/*
 * Splash screen that sets up the ad SDK, makes sure the storage permission is granted, then after
 * a short delay fetches remote ad and app settings and hands off to Player_Start_Activity.
 * onCreate loads a Facebook interstitial and checks the permission. init runs either from onCreate
 * or from onRequestPermissionsResult once the user answers. When online, init calls getappdetails,
 * which saves the fetched IDs and flags into SharedPref, and each of its response branches ends in
 * nextActivity. nextActivity shows a FullAd interstitial when online and launches the next screen
 * from its callback, otherwise it launches at once; either way the splash finishes.
 */
package com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.Videoplyr_Activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.facebook.ads.AudienceNetworkAds;
import com.google.gson.Gson;
import com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.ApiClient;
import com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.ApiInterface;
import com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.FullAd;
import com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.InterfbAd;
import com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.R;
import com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.SharedPref;
import com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.Videoplyr_Utility.ConnectionDetector;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Welcome_Player_Activity extends AppCompatActivity {
    /**
     * Points at this same activity; it is set in onCreate before any use.
     */
    Context cntx;
    ConnectionDetector dec_connection;
    /**
     * Boxed Boolean starting at false; it is overwritten only when the permission was already
     * granted at onCreate.
     */
    Boolean internet_present = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome_player);

        cntx=Welcome_Player_Activity.this;

        // Audience Network is initialised before InterfbAd asks it to load an interstitial.
        AudienceNetworkAds.initialize(this);
        InterfbAd.getProcesInstance().facebookloadInter(this);

        // When the permission is still missing, init() runs later from onRequestPermissionsResult.
        // dec_connection and internet_present are set only on this branch.
        if (isStoragePermissionGranted()){
            dec_connection = new ConnectionDetector(cntx);
            internet_present = dec_connection.isConnectingToInternet();
            init();
        }

    }
    /**
     * Fetches remote settings asynchronously with Retrofit, so the callback runs after this method
     * returns. Each branch of the callback, including error codes, parse failures and network
     * failures, calls nextActivity, so a bad response still moves the splash on.
     */
    public void getappdetails() {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

        retrofit2.Call<Object> call = apiInterface.getAdId("hdx_trending_video_playe_api");
        call.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                int statusCode = response.code();
                // isSuccessful accepts any 2xx code, but only exactly 200 parses the body; a 204,
                // for instance, goes straight to nextActivity and stores nothing.
                if (response.isSuccessful()) {

                    try {
                        if (statusCode == 200) {
                            Gson gson = new Gson();
                            // The body arrives as a generic Object, so Gson turns it back into
                            // JSON text for org.json to parse.
                            String jsonprofile = gson.toJson(response.body());
                            JSONObject res = new JSONObject(jsonprofile);
                            // org.json's getString yields text whether "data" holds a JSON string
                            // or a nested object, because it coerces an object to its JSON text;
                            // that text is then parsed again as an object.
                            String success = res.getString("data");
                            JSONObject obj = new JSONObject(success);
                            // Any of these getString calls throws JSONException on a missing key;
                            // since all ten reads come before the SharedPref writes below, such a
                            // failure stores none of the values.
                            String adAppId = obj.getString("Admob_Ads_Appli_ID");
                            String adBanner = obj.getString("Admob_Ads_Banner_ID");
                            String adInt = obj.getString("Admob_Ads_Interstitial_ID");
                            String nativeAds = obj.getString("Admob_Ads_Native_ID");
                            String adsFbBanner = obj.getString("Facebook_Ads_Banner_ID");
                            String adsFbInterstitial = obj.getString("Facebook_Ads_Interstitial_ID");
                            String adsFbnative = obj.getString("Facebook_Ads_Native_ID");
                            String app_is_Activ = obj.getString("is_Active");
                            String new_app_pkg = obj.getString("new_app_pkg");
                            String update_app_msg = obj.getString("update_app_msg");
                            SharedPref.setString(Welcome_Player_Activity.this, "ADMOB_APP_ID",adAppId);
                            SharedPref.setString(Welcome_Player_Activity.this, "BANNER",adBanner);
                            SharedPref.setString(Welcome_Player_Activity.this, "INTERSTITIAL",adInt);
                            SharedPref.setString(Welcome_Player_Activity.this, "NATIVE_ADS",nativeAds);
                            SharedPref.setString(Welcome_Player_Activity.this, "FBADSBANNER", adsFbBanner);
                            SharedPref.setString(Welcome_Player_Activity.this, "FBADSINTERSTITIAL",adsFbInterstitial);
                            SharedPref.setString(Welcome_Player_Activity.this, "FBADSNATIVE",adsFbnative);
                            SharedPref.setString(Welcome_Player_Activity.this, "APP_IS_ACTIVE",app_is_Activ);
                            SharedPref.setString(Welcome_Player_Activity.this, "APP_NEW_PACKAGE",new_app_pkg);
                            SharedPref.setString(Welcome_Player_Activity.this, "APP_UPDATE_MASSAGE",update_app_msg);
                            nextActivity();
                        } else {
                            nextActivity();
                        }
                    } catch (JSONException e) {
                        // A parse error is logged and the app still moves on to the next screen.
                        e.printStackTrace();
                        nextActivity();
                    }
                } else {
                    nextActivity();
                }
            }
            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                // A network failure or timeout also moves on, without storing any settings.
                nextActivity();
            }
        });
    }

    /**
     * Ends the splash. Online, Player_Start_Activity is started only when FullAd invokes
     * callbackCall; offline it is started at once.
     */
    public void nextActivity(){
        if (FullAd.isInternetOn(this)){
            FullAd.getInstance().loadintertialads(this, new FullAd.MyCallback() {
                @Override
                public void callbackCall() {
                    Intent intentAct = new Intent(getApplicationContext(), Player_Start_Activity.class);
                    intentAct.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intentAct);
                    // finish removes the splash, so Back from the next screen does not return to
                    // it.
                    finish();
                }
            });
        }else {
            Intent intentAct = new Intent(getApplicationContext(), Player_Start_Activity.class);
            intentAct.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intentAct);
            finish();
        }
    }

    public void init() {
        // Waits 500 ms on a Handler for the calling thread, which is the main thread from onCreate
        // or the permission callback, then takes the network path or goes straight to
        // nextActivity. The connection is checked again at run time; internet_present is not read
        // here.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (FullAd.isInternetOn(Welcome_Player_Activity.this)) {
                    getappdetails();
                } else {
                    nextActivity();
                }
            }
        }, 500);
    }

    /**
     * Requests WRITE_EXTERNAL_STORAGE with request code 1 if it is not granted. permissionsNeeded
     * holds at most one entry, so the loop calls requestPermissions once, and the branch that
     * skips the loop makes the same single call. When the permission is already granted the list
     * is empty and nothing is requested.
     */
    private void Get_Storage_Permission() {
        String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        List<String> permissionsNeeded = new ArrayList<String>();
        List<String> permissionsList = new ArrayList<String>();
        if (!addPermission(permissionsList,permission)) {
            permissionsNeeded.add("Read Storage");
        }
        int i = 0;
        if (permissionsList.size() > 0) {
            if (permissionsNeeded.size() > 0) {
                for (i = 0; i < permissionsNeeded.size(); i++) {
                    requestPermissions(permissionsList.toArray(new String[permissionsList.size()]), 1);
                }
                return;
            }
            requestPermissions(permissionsList.toArray(new String[permissionsList.size()]), 1);
            return;
        }
    }
    /**
     * Adds the permission to the list only when it is not granted. It returns false only in that
     * case and when no rationale is to be shown, as on a first request or after "don't ask again";
     * a granted permission returns true and adds nothing.
     */
    private boolean addPermission(List<String> permissionsList, String permission) {
        if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission);

            if (!shouldShowRequestPermissionRationale(permission))
                return false;
        }
        return true;
    }
    /**
     * Returns true below Android 6.0, where permissions are granted at install. On 6.0 and up it
     * returns true if granted; otherwise it starts the request as a side effect and returns false,
     * which leaves init to onRequestPermissionsResult.
     */
    public boolean isStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE)

                    != PackageManager.PERMISSION_GRANTED) {
                Get_Storage_Permission();
                return false;

            } else {
                return true;
            }
        } else {
            return true;
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // requestCode is ignored, and an empty result is a cancelled request. Granted or denied,
        // the splash moves on; without the permission the video list asks for it again.
        if (grantResults.length > 0) {
            init();
        }
    }
}
