package com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Lazy singleton Retrofit for the ad-config API. BASE_URL is the one place its address is set:
 * the ad-config stand-in served on this machine.
 */
public class ApiClient {

    public static String BASE_URL = "http://127.0.0.1:8089/";
    /**
     * Opened by the list screen's animation: the app's page on the store.
     */
    public static String more_app_link = "https://play.google.com/store/apps/details?id=com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye";
    private static Retrofit retrofit = null;

    public static Retrofit getClient() {
        if (retrofit == null) {
            // Callbacks run on the main thread, as Retrofit does by itself on a device; on a plain
            // JVM it would otherwise run them on its network thread.
            final Handler mainHandler = new Handler(Looper.getMainLooper());
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Executor() {
                        @Override
                        public void execute(Runnable command) {
                            mainHandler.post(command);
                        }
                    })
                    .build();
        }
        return retrofit;
    }
}
