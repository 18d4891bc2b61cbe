/*
 * Preloads and shows a Facebook Audience Network interstitial through one shared InterfbAd
 * instance. facebookloadInter creates the ad from the FBADSINTERSTITIAL placement id in
 * SharedPref, starts loading and attaches the listener; without it, show requests only run the
 * callback. facebookshowInter opens a non-cancelable loading dialog for one second, then either
 * shows the loaded ad, running the caller's callback on dismissal, or runs the callback at once.
 * Poornisloading records whether a load is in flight, and after each dismissal the ad is reloaded
 * for the next show.
 */
package com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class InterfbAd {

    /**
     * Replaced by each facebookloadInter call; null until the first one.
     */
    public InterstitialAd Poorninterstitial;
    /**
     * True from a load request until onAdLoaded or onError; facebookshowInter checks it before
     * starting another load.
     */
    boolean Poornisloading = false;

    /**
     * Callback of the current show request, run and cleared on dismissal or when no ad can be
     * shown.
     */
    MyIntigrationCallback PoornfullCallback;
    /**
     * Current loading dialog, replaced by ADsshowProgress and cleared by adsdismissProgress.
     */
    private ProgressDialog PoornprogressDialog;

    private static InterfbAd PoornFacebookIntigration;

    public interface MyIntigrationCallback {
        void managercallbackCall();
    }

    /**
     * Creates the instance on first call and returns the same one afterwards.
     */
    public static InterfbAd getProcesInstance() {

        if (PoornFacebookIntigration == null) {
            PoornFacebookIntigration = new InterfbAd();
        }
        return PoornFacebookIntigration;
    }

    public void facebookloadInter(final Context context) {
        // Placement id from SharedPref, or an empty string when not stored.
        final String fbintr = SharedPref.getString(context, "FBADSINTERSTITIAL", "");
        Poorninterstitial = new InterstitialAd(context, fbintr);
        Poorninterstitial.loadAd();
        Poornisloading = true;
        InterstitialAdListener adListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                try {
                    if (PoornfullCallback != null) {
                        PoornfullCallback.managercallbackCall();
                        PoornfullCallback = null;
                    }
                    Poorninterstitial.loadAd();
                    Poornisloading = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Clearing the flag lets the next show request start a new load.
                Poornisloading = false;
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Poornisloading = false;
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };
        // The listener is attached through the load config, which passes it along with the load
        // request.
        Poorninterstitial.loadAd(Poorninterstitial.buildLoadAdConfig().withAdListener(adListener).build());
        Poorninterstitial.loadAd();
    }


    /**
     * Setting the field to null makes repeated calls do nothing.
     */
    public void adsdismissProgress() {
        if (PoornprogressDialog != null && PoornprogressDialog.isShowing()) {
            PoornprogressDialog.dismiss();
            PoornprogressDialog = null;
        }
    }

    /**
     * Cases after the one-second wait: a loaded ad is shown and the callback waits for its
     * dismissal; no ad and no load in flight starts a load and runs the callback now; a load still
     * in flight, or no ad object, runs the callback now. It must run on a thread with a Looper,
     * since new Handler() binds to the current thread's one.
     */
    public void facebookshowInter(final Context context, final MyIntigrationCallback myCallback) {
        ADsshowProgress(context);
        // The dialog opens at 0 ms and closes at 1000 ms, when this decision is made.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                adsdismissProgress();
                try {
                    PoornfullCallback = myCallback;
                    if (Poorninterstitial != null) {
                        if (Poorninterstitial.isAdLoaded()) {
                            Poorninterstitial.show();
                        } else if (Poornisloading == false) {
                            Poorninterstitial.loadAd();
                            Poornisloading = true;
                            if (PoornfullCallback != null) {
                                PoornfullCallback.managercallbackCall();
                                PoornfullCallback = null;
                            }
                        } else  {
                            if (PoornfullCallback != null) {
                                PoornfullCallback.managercallbackCall();
                                PoornfullCallback = null;
                            }
                        }
                    } else  {
                        if (PoornfullCallback != null) {
                            PoornfullCallback.managercallbackCall();
                            PoornfullCallback = null;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 1000);
    }
    /**
     * Any previous dialog is closed before a new one replaces it; context must be able to host a
     * dialog window.
     */
    public void ADsshowProgress(Context context) {
        if (PoornprogressDialog != null) {
            PoornprogressDialog.dismiss();
        }
        PoornprogressDialog = new ProgressDialog(context);
        PoornprogressDialog.setTitle("Ads Loading");
        PoornprogressDialog.setMessage("Please wait...");
        PoornprogressDialog.setCancelable(false);
        PoornprogressDialog.show();
    }
    /**
     * Same test as FullAd: the mobile or Wi-Fi network connected or connecting counts as online.
     */
    public static boolean isInternetOn(Context context) {
        ConnectivityManager connec = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A device without a mobile radio (a Wi-Fi-only tablet), or without Wi-Fi, has no info for
        // that type; its state counts as unknown.
        NetworkInfo.State mobile = connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) == null ? NetworkInfo.State.UNKNOWN : connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
        NetworkInfo.State wifi = connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI) == null ? NetworkInfo.State.UNKNOWN : connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
        // A Wi-Fi-only tablet reports mobile UNKNOWN, so with Wi-Fi DISCONNECTED the result is
        // false.
        if (mobile == NetworkInfo.State.CONNECTED ||
                mobile == NetworkInfo.State.CONNECTING ||
                wifi == NetworkInfo.State.CONNECTING ||
                wifi == NetworkInfo.State.CONNECTED) {
            return true;
        } else if (mobile == NetworkInfo.State.DISCONNECTED ||
                wifi == NetworkInfo.State.DISCONNECTED) {
            return false;
        }
        return false;
    }


}
