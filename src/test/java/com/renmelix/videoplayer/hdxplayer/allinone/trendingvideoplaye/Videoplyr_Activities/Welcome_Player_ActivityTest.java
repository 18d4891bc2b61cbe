/*
 * Drives the splash activity against a local HTTP server that serves a temp JSON file, then checks
 * that the splash always hands off to Player_Start_Activity. The server and the base URL are set
 * up once for the class. Each test rewrites the file before launching the splash, so the response
 * follows that test's contents. A served config should be copied key by key into SharedPref, and a
 * body that is not JSON should leave SharedPref empty. Neither a missing mobile network nor a
 * refused storage permission should stop the hand-off.
 */
package com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.Videoplyr_Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;

import com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.ApiClient;
import com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.SharedPref;
import com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.TestSupport;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import adconfig.AdConfigServer;

@RunWith(RobolectricTestRunner.class)
public class Welcome_Player_ActivityTest {
    static File json;
    static HttpServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // One temp file, handed to the server and shared by every test, so each test must write it
        // before runSplash.
        json = File.createTempFile("ads", ".json");
        server = AdConfigServer.start(json, 0);
        // The port is read back from the running server so the splash's requests reach it; this
        // must happen before any activity is built.
        ApiClient.BASE_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    @Before
    public void grantStorage() {
        // Granted before each test because without it the splash asks for the permission first, as
        // the last test shows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private Intent runSplash() throws Exception {
        Welcome_Player_Activity splash = Robolectric.buildActivity(Welcome_Player_Activity.class).setup().get();
        // Returns the Intent that TestSupport.waitForStart reports as the splash's next started
        // activity.
        return TestSupport.waitForStart(splash);
    }

    @Test
    public void storesServedSettingsAndOpensMainScreen() throws Exception {
        String keys = "Admob_Ads_Appli_ID Admob_Ads_Banner_ID Admob_Ads_Interstitial_ID Admob_Ads_Native_ID"
                + " Facebook_Ads_Banner_ID Facebook_Ads_Interstitial_ID Facebook_Ads_Native_ID is_Active new_app_pkg update_app_msg";
        StringBuilder data = new StringBuilder();
        for (String key : keys.split(" ")) {
            // Pairs each key with "v-" plus itself, putting a comma before all but the first, e.g.
            // "Admob_Ads_Appli_ID":"v-Admob_Ads_Appli_ID".
            data.append(data.length() == 0 ? "" : ",").append('"').append(key).append("\":\"v-").append(key).append('"');
        }
        Files.write(json.toPath(), ("{\"data\":{" + data + "}}").getBytes("UTF-8"));

        Intent next = runSplash();

        assertEquals(Player_Start_Activity.class.getName(), next.getComponent().getClassName());
        // Indexed in step with keys: prefs[i] must hold the value served for the i-th key, so
        // ADMOB_APP_ID at index 0 expects "v-Admob_Ads_Appli_ID".
        String[] prefs = {"ADMOB_APP_ID", "BANNER", "INTERSTITIAL", "NATIVE_ADS", "FBADSBANNER",
                "FBADSINTERSTITIAL", "FBADSNATIVE", "APP_IS_ACTIVE", "APP_NEW_PACKAGE", "APP_UPDATE_MASSAGE"};
        for (int i = 0; i < prefs.length; i++) {
            assertEquals("v-" + keys.split(" ")[i], SharedPref.getString(RuntimeEnvironment.getApplication(), prefs[i], null));
        }
    }

    @Test
    public void failingServerStillOpensMainScreen() throws Exception {
        // A body that cannot be parsed stands for a failing server; the splash must still navigate
        // and store nothing.
        Files.write(json.toPath(), "not json".getBytes("UTF-8"));

        Intent next = runSplash();

        assertEquals(Player_Start_Activity.class.getName(), next.getComponent().getClassName());
        assertNull(SharedPref.getString(RuntimeEnvironment.getApplication(), "BANNER", null));
    }

    @Test
    public void wifiOnlyTabletAndRefusedStorageStillOpenMainScreen() throws Exception {
        // A tablet without a mobile radio has no mobile network info.
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        assertEquals(Player_Start_Activity.class.getName(), runSplash().getComponent().getClassName());

        // With storage refused, setup makes the splash start the system permission request instead
        // of moving on.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Welcome_Player_Activity splash = Robolectric.buildActivity(Welcome_Player_Activity.class).setup().get();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(splash).getNextStartedActivity().getAction());
        // Reporting the refusal under request code 1 must still lead on to the main screen.
        splash.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(Player_Start_Activity.class.getName(), TestSupport.waitForStart(splash).getComponent().getClassName());
    }
}
