/*
 * One test covers the launcher's whole path. With the splash permissions granted, the tagged
 * overlay is visible and the splash ad fills it. After 6 s of fake time the overlay is hidden, the
 * home activity is started, and the launcher finishes.
 */
package com.jalrazo.aaa.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrazo.aaa.AdTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

public class AdLauncherActivityTest extends AdTestBase {

    @Test
    public void launcherShowsSplashFromUnionThenOpensHome() throws Exception {
        grantSplashPermissions();
        AdLauncherActivity activity = Robolectric.buildActivity(AdLauncherActivity.class).setup().get();
        View decor = activity.getWindow().getDecorView();
        assertTrue(decor.findViewWithTag("ad_splash_layout").isShown());
        ViewGroup ad = decor.findViewWithTag("ad_splash");

        await(() -> ad.getChildCount() > 0);
        assertEquals("广点通 splash gdt-splash-101", ((TextView) ad.getChildAt(0)).getText().toString());
        // Six seconds of fake main-looper time runs the splash through to its end, after which the
        // next screen must already have been started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));

        assertEquals(View.GONE, decor.findViewWithTag("ad_splash_layout").getVisibility());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AdHomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
