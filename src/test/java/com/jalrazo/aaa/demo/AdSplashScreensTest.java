/*
 * Tests of three splash variants, each wrapped in a host subclass. Two of them add the host's own
 * content after super.onCreate, so the overlay must end up above that content. The third builds
 * the tagged views itself, so the splash must use the host's layout. nextActivity peeks at the
 * started intent rather than consuming it, so await can poll it and a later check still sees it.
 * Before building an activity, the tests set SdkConfig.splashGid to pick a different splash setup.
 */
package com.jalrazo.aaa.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalrazo.aaa.AdTestBase;
import com.jalrazo.aaa.sdk.SdkConfig;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

/**
 * The splash screens that lay their overlay over a host's own content, or use the host's layout.
 */
public class AdSplashScreensTest extends AdTestBase {

    /**
     * A plain TextView, so the tests can find the host's content as child 0 of the content frame
     * and check its text.
     */
    static TextView hostContent(android.app.Activity host) {
        TextView content = new TextView(host);
        content.setText("host content");
        return content;
    }

    public static class HostInsertSplashActivity extends AdInsertSplashActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // super.onCreate runs before the host's setContentView, and the test expects the
            // overlay to sit after the host content rather than be replaced by it.
            super.onCreate(savedInstanceState);
            setContentView(hostContent(this));
        }
    }

    public static class HostLauncherInsertActivity extends AdLauncherInsertActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(hostContent(this));
        }
    }

    public static class HostXmlSplashActivity extends AdXmlSplashActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Builds the three views looked up by tag: the layout to hide, the ad frame and the
            // skip view. The test expects the ad in this frame and this layout to be hidden at the
            // end.
            FrameLayout layout = new FrameLayout(this);
            layout.setTag("ad_splash_layout");
            FrameLayout ad = new FrameLayout(this);
            ad.setTag("ad_splash");
            layout.addView(ad);
            TextView skip = new TextView(this);
            skip.setTag("ad_skip");
            layout.addView(skip);
            setContentView(layout);
        }
    }

    private static String nextActivity(android.app.Activity activity) {
        // A null result means nothing has been started yet.
        Intent next = shadowOf(activity).peekNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void insertSplashLaysItsOverlayOverHostContentAndHidesIt() throws Exception {
        grantSplashPermissions();
        HostInsertSplashActivity activity = Robolectric.buildActivity(HostInsertSplashActivity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertEquals("host content", textOf(content.getChildAt(0)));
        // Child 1 of the content frame is the overlay, stacked after the host view, so it draws
        // above it.
        View overlay = content.getChildAt(1);
        assertEquals("ad_splash_layout", overlay.getTag());
        ViewGroup ad = overlay.findViewWithTag("ad_splash");

        await(() -> ad.getChildCount() > 0);
        assertEquals("广点通 splash gdt-splash-101", textOf(ad));
        // The skip view shows a five-second countdown. A click hides the overlay and starts home
        // at once, without the clock being advanced.
        assertEquals("5s", ((TextView) overlay.findViewWithTag("ad_skip")).getText().toString());
        overlay.findViewWithTag("ad_skip").performClick();
        assertEquals(View.GONE, overlay.getVisibility());
        assertEquals(AdHomeActivity.class.getName(), nextActivity(activity));
    }

    @Test
    public void xmlSplashShowsTheAdInTheHostsTaggedViews() throws Exception {
        grantSplashPermissions();
        SdkConfig.splashGid = "999";
        // With gid 999 the test expects no ad: the overlay ends hidden and the next activity is
        // started anyway.
        HostXmlSplashActivity noAd = Robolectric.buildActivity(HostXmlSplashActivity.class).setup().get();
        await(() -> nextActivity(noAd) != null);
        assertEquals(View.GONE, noAd.getWindow().getDecorView().findViewWithTag("ad_splash_layout").getVisibility());

        SdkConfig.splashGid = "101";
        HostXmlSplashActivity activity = Robolectric.buildActivity(HostXmlSplashActivity.class).setup().get();
        ViewGroup ad = activity.getWindow().getDecorView().findViewWithTag("ad_splash");
        await(() -> ad.getChildCount() > 0);
        assertEquals("广点通 splash gdt-splash-101", textOf(ad));
    }

    /** The next step waits until 4500 ms after the overlay was added; a slot "0" splash ends at once. */
    @Test
    public void launcherInsertWaitsForItsMinimumTime() throws Exception {
        grantSplashPermissions();
        SdkConfig.splashGid = "107";
        HostLauncherInsertActivity activity = Robolectric.buildActivity(HostLauncherInsertActivity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // There are three children: the host content, a branded view and the splash overlay. The
        // branded view stays visible until the next screen starts.
        assertEquals(3, content.getChildCount());
        View branded = content.getChildAt(1);
        View overlay = content.getChildAt(2);
        assertSame(overlay, content.findViewWithTag("ad_splash_layout"));

        await(() -> overlay.getVisibility() == View.GONE);
        // The wait is counted on the wall clock, so the time the union took is already spent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        assertNull(nextActivity(activity));
        assertEquals(View.VISIBLE, branded.getVisibility());
        // After 4000 ms the next step is still pending, and 600 ms more crosses the 4500 ms
        // minimum. Home is then started, the branded view is hidden and the activity finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(AdHomeActivity.class.getName(), nextActivity(activity));
        assertEquals(View.GONE, branded.getVisibility());
        assertTrue(activity.isFinishing());
    }
}
