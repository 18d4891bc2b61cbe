/*
 * Loads and shows a Google AdMob interstitial through one shared FullAd instance, and offers
 * network and foreground checks. loadintertialads reads the app and ad-unit ids from SharedPref,
 * builds a new interstitial, starts its load and attaches the listener. It then calls
 * displayInterstitial, which shows the ad if it is already loaded or else opens a non-cancelable
 * loading dialog. The listener shows the ad once it loads with the app in the foreground and
 * dismisses the dialog on load, failure or opening. The dialog lives in a static field shared by
 * every call.
 */
package com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

import java.util.List;

/**
 * Lazy singleton for AdMob interstitials. The caller's callback runs once, when the ad closes,
 * fails to load or loads with the app in the background, and is then cleared.
 */
public class FullAd {

    AdRequest adRequest;
    InterstitialAd fb_interstitial;
    /**
     * Replaced by each loadintertialads call; displayInterstitial does nothing while it is still
     * null.
     */
    public com.google.android.gms.ads.InterstitialAd interstitial;
    /**
     * Pending callback, overwritten by each load or display call, so an earlier one not yet run is
     * dropped.
     */
    MyCallback myCallback;
    private static FullAd mInstance;
    /**
     * Static, so the listener and later calls can close a dialog opened by an earlier call; it is
     * set to null after each listener dismissal.
     */
    private static ProgressDialog progressDialog;


    /**
     * Creates the instance on first call and returns the same one afterwards.
     */
    public static FullAd getInstance() {

        if (mInstance == null) {
            mInstance = new FullAd();
        }
        return mInstance;
    }

    public interface MyCallback {
        void callbackCall();
    }

    public void loadintertialads(final Context context, final MyCallback myCallback) {

        // Initialises the SDK with the stored app id, or an empty one when SharedPref has none.
        MobileAds.initialize(context, SharedPref.getString(context, "ADMOB_APP_ID", ""));
        this.myCallback = myCallback;
        interstitial = new com.google.android.gms.ads.InterstitialAd(context);
        // The ad unit id comes from the SharedPref key INTERSTITIAL, or is empty if not stored.
        String str = SharedPref.getString(context, "INTERSTITIAL", "");
        interstitial.setAdUnitId(str);
        adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);
        interstitial.setAdListener(new AdListener() {
            public void onAdLoaded() {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                // Shows the ad as soon as it loads, unless the app is no longer in the foreground;
                // then the caller carries on without it.
                if (interstitial != null && interstitial.isLoaded() && !isAppIsInBackground(context)) {
                    interstitial.show();
                } else if (FullAd.this.myCallback != null) {
                    // In the background case the ad is not shown and the caller proceeds at once.
                    FullAd.this.myCallback.callbackCall();
                    FullAd.this.myCallback = null;
                }
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                // A failed load still releases the caller, so the flow continues without the ad.
                if (FullAd.this.myCallback != null) {
                    FullAd.this.myCallback.callbackCall();
                    FullAd.this.myCallback = null;
                }
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Closing a shown ad is the usual point where the caller resumes.
                if (FullAd.this.myCallback != null) {
                    FullAd.this.myCallback.callbackCall();
                    FullAd.this.myCallback = null;
                }
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                // Once the ad is on screen the loading dialog is no longer needed.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
            }
        });
        // The load was only just started, so this normally reaches the branch that opens the
        // loading dialog, which onAdLoaded later closes.
        displayInterstitial(context, myCallback);
    }

    /**
     * Shows a loaded ad at once, or else opens a loading dialog and waits for the listener.
     * context must be an Activity, because the isFinishing check casts it and a non-Activity
     * throws ClassCastException. While interstitial is null nothing is shown and the callback
     * stays pending.
     */
    public void displayInterstitial(final Context context, final MyCallback myCallback) {
        this.myCallback = myCallback;
        if (this.interstitial != null) {
            if (interstitial.isLoaded()) {
                interstitial.show();
            } else {
                // A dialog left from an earlier request is closed before it is replaced.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                progressDialog = new ProgressDialog(context);
                progressDialog.setTitle("Loading Ad");
                progressDialog.setMessage("Please wait...");
                progressDialog.setCancelable(false);
                // Skips the dialog when the activity is finishing, since showing it on that window
                // would fail.
                if (!((Activity) context).isFinishing()) {

                    // Any exception from show is printed, not thrown.
                    try {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        progressDialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Checks the mobile and Wi-Fi networks. Connecting counts as online.
     */
    public static boolean isInternetOn(Context context) {

        ConnectivityManager connec = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A device without a mobile radio (a Wi-Fi-only tablet), or without Wi-Fi, has no info for
        // that type; its state counts as unknown.
        NetworkInfo.State mobile = connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) == null ? NetworkInfo.State.UNKNOWN : connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
        NetworkInfo.State wifi = connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI) == null ? NetworkInfo.State.UNKNOWN : connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();

        // Connected or connecting on either network is checked first: mobile DISCONNECTED with
        // Wi-Fi CONNECTING returns true, while both UNKNOWN returns false.
        if (mobile == NetworkInfo.State.CONNECTED || mobile == NetworkInfo.State.CONNECTING || wifi == NetworkInfo.State.CONNECTING || wifi == NetworkInfo.State.CONNECTED) {
            return true;
        } else if (mobile == NetworkInfo.State.DISCONNECTED || wifi == NetworkInfo.State.DISCONNECTED) {
            return false;
        }
        return false;
    }

    /**
     * Returns true unless a foreground process lists this package. Before Lollipop it instead checks
     * the top activity of the most recent task.
     */
    public boolean isAppIsInBackground(Context context) {
        // Starts as background and changes only on a positive match.
        boolean isInBackground = true;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Any process at IMPORTANCE_FOREGROUND whose package list holds this package marks the
            // app as foreground.
            for (ActivityManager.RunningAppProcessInfo runningAppProcess : am.getRunningAppProcesses()) {
                if (runningAppProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    for (String activeProcess : runningAppProcess.pkgList) {
                        if (activeProcess.equals(context.getPackageName())) {
                            isInBackground = false;
                        }
                    }
                }
            }
        } else {
            // Only the top activity of the most recent task is checked, so another app's activity
            // on top means background.
            List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
            ComponentName componentInfo = taskInfo.get(0).topActivity;
            if (componentInfo.getPackageName().equals(context.getPackageName())) {
                isInBackground = false;
            }
        }
        return isInBackground;
    }

}
