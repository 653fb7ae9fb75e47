/*
 * Each test loops over both providers, so every check runs once per platform. show builds a fresh
 * activity, container and skip view, inits the provider and creates the splash loader. It then
 * calls onResume and showSplash with a callback that counts endings in finished. Fake main-looper
 * time drives the splash to its end, and the loader's onPause and onResume decide when an ended
 * splash reports its finish. The permission tests start without grants, read the request made by
 * showSplash and answer it through onRequestPermissionsResult.
 */
package com.jalrazo.aaa.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalrazo.aaa.AdTestBase;
import com.jalrazo.aaa.aa.ads.AdSdkProvider;
import com.jalrazo.aaa.platform.gdt.GdtProvider;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The splash of both platforms: its ad, its end, and the permission check before it.
 */
public class SplashTest extends AdTestBase {
    /**
     * The providers are shared static instances, and show inits each one again before use.
     */
    private static final AdProvider[] PROVIDERS = {new GdtProvider(), new AdSdkProvider()};
    /**
     * Collects every result the loader reports. The permission tests clear it at the end of each
     * loop pass.
     */
    private final List<Boolean> results = new ArrayList<>();
    /**
     * Incremented by the callback passed to showSplash, so it counts endings across both shows of
     * one loop pass.
     */
    private int finished;
    private Activity activity;
    private FrameLayout container;
    private TextView skip;

    private SplashAdLoader show(AdProvider provider, String slot) {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        skip = new TextView(activity);
        UnionResult union = new UnionResult();
        union.appId = union.otherAppId = "app";
        union.gid = union.otherGid = slot;
        provider.init(activity, union, "demo");
        SplashAdLoader splash = provider.createSplash(union, results::add);
        // The loader is told the host is resumed before the splash starts, as an activity's own
        // onResume would come first.
        splash.onResume();
        splash.showSplash(activity, container, skip, 3000, () -> finished++);
        return splash;
    }

    private static void runClock(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void splashShowsThenEndsOnceEndedAndHostResumedInEitherOrder() throws Exception {
        grantSplashPermissions();
        for (AdProvider provider : PROVIDERS) {
            finished = 0;
            show(provider, "s1");
            await(() -> container.getChildCount() > 0);
            assertTrue(textOf(container).contains("splash s1"));
            // Four seconds in, the splash has not finished. By six seconds it has finished exactly
            // once, so finished goes from 0 to 1.
            runClock(4);
            assertEquals(0, finished);
            runClock(2);
            assertEquals(1, finished);

            SplashAdLoader paused = show(provider, "s2");
            await(() -> container.getChildCount() > 0);
            // Pausing before the end lets 6 s pass without a finish, and onResume then delivers
            // it, taking finished from 1 to 2. Either order of end and resume therefore gives
            // exactly one finish.
            paused.onPause();
            runClock(6);
            assertEquals(1, finished);
            paused.onResume();
            assertEquals(provider.getName(), 2, finished);
        }
    }

    @Test
    public void onlyMissingLocationStillShowsTheAd() throws Exception {
        // Only location is left ungranted, yet no request is made and the ad still loads.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        for (AdProvider provider : PROVIDERS) {
            show(provider, "s1");
            assertNull(shadowOf(activity).getLastRequestedPermission());
            await(() -> container.getChildCount() > 0);
        }
    }

    /** Missing phone-state or storage asks for all four and shows nothing; Allow shows the ad. */
    @Test
    public void missingPermissionsAreAskedForThenTheAdShows() throws Exception {
        for (AdProvider provider : PROVIDERS) {
            SplashAdLoader splash = show(provider, "s1");
            ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            // With nothing granted the request lists four permissions, and idling shows the
            // container stays empty while they are missing.
            assertEquals(4, request.requestedPermissions.length);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(0, container.getChildCount());

            // The grants are applied before the result is delivered, so the loader's check sees
            // them. The zeros equal PERMISSION_GRANTED for all four.
            grantSplashPermissions();
            splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    new int[]{0, 0, 0, 0}, activity);
            await(() -> container.getChildCount() > 0);
            assertEquals(Collections.singletonList(true), results);
            results.clear();
            // Denying the four again returns the shadow application to its starting state for the
            // next provider's pass.
            shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(request.requestedPermissions);
        }
    }

    @Test
    public void denialOpensSettingsAndFinishes() {
        for (AdProvider provider : PROVIDERS) {
            SplashAdLoader splash = show(provider, "s1");
            ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            // new int[4] starts as zeros, which means granted, so fill is needed to set each entry
            // to PERMISSION_DENIED, which is -1.
            int[] denied = new int[4];
            Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
            splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied, activity);

            Intent settings = shadowOf(activity).getNextStartedActivity();
            assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
            assertEquals("package:" + activity.getPackageName(), settings.getDataString());
            assertTrue(activity.isFinishing());
            // The toast text must start with the fixed message, and results stays empty.
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("应用缺少必要的权限"));
            assertTrue(results.isEmpty());
        }
    }

    /** Slot "0" shows no ad: it succeeds once the permissions are in place. */
    @Test
    public void slotZeroSucceedsOncePermissionsAreInPlace() throws Exception {
        for (AdProvider provider : PROVIDERS) {
            SplashAdLoader splash = show(provider, "0");
            // Before the grant, a slot 0 splash reports nothing. After the grant it reports true
            // at once, without waiting, and adds no view.
            assertTrue(results.isEmpty());
            ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            grantSplashPermissions();
            splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    new int[]{0, 0, 0, 0}, activity);
            assertEquals(Collections.singletonList(true), results);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(0, container.getChildCount());
            // Unlike the denial path, this path leaves the activity running.
            assertFalse(activity.isFinishing());
            results.clear();
            shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(request.requestedPermissions);
        }
    }
}
