/*
 * Walks the app's startup chain under Robolectric and prints each screen it reaches. It grants the
 * storage permission, starts the splash and waits for the activity the splash launches. Then it
 * prints the ad settings stored in SharedPref and builds each following activity from the intent
 * that started it, until a screen starts nothing. main runs the class outside a build tool's test
 * runner and exits with 0 or 1.
 */
package com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.Videoplyr_Activities.Welcome_Player_Activity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Starts the app as a user would under Robolectric, its host here: the splash with the storage
 * permission granted, then each screen it opens, printed with its visible texts.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    public static void main(String[] args) {
        // JUnitCore honours @RunWith, so the class still runs under the Robolectric runner.
        Result result = JUnitCore.runClasses(AppStart.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.out.println(result.wasSuccessful() ? "run ended" : "run failed");
        // The app's worker threads would keep the JVM (Maven's, under exec:java) waiting.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        // Granted before the splash is built, so the permission is already held when that screen
        // starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity screen = Robolectric.buildActivity(Welcome_Player_Activity.class).setup().get();
        show(screen);
        // next holds the intent of the screen to open; the loop below ends when it is null.
        Intent next = TestSupport.waitForStart(screen);
        String[] keys = {"ADMOB_APP_ID", "BANNER", "INTERSTITIAL", "NATIVE_ADS", "FBADSBANNER",
                "FBADSINTERSTITIAL", "FBADSNATIVE", "APP_IS_ACTIVE", "APP_NEW_PACKAGE", "APP_UPDATE_MASSAGE"};
        System.out.println("Ad settings in SharedPref (" + SharedPref.PREF_NAME + "):");
        for (String key : keys) {
            // A key that is not stored prints as "(not stored)".
            System.out.println("  " + key + " = " + SharedPref.getString(screen, key, "(not stored)"));
        }
        while (next != null) {
            // Built from the recorded intent, so the new screen receives the extras the app passed
            // to it.
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            // Twenty rounds of 50 ms of main-looper time with a 20 ms real sleep in each make
            // about one second of simulated time. The real sleeps give worker threads time to post
            // their results back to the main looper.
            for (int i = 0; i < 20; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(20);
            }
            show(screen);
            // Returns null once the screen has started nothing, which ends the walk.
            next = shadowOf(screen).getNextStartedActivity();
        }
    }

    private static void show(Activity screen) {
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        System.out.println("  texts: " + TestSupport.visibleTexts(screen.getWindow().getDecorView()));
    }
}
