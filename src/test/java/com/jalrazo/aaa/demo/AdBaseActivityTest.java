/*
 * Robolectric tests of the demo's ad screens and its fragment base. Each test builds a real
 * activity or fragment, lets the ads load asynchronously, and polls with await until the tagged
 * containers or the dialogs fill. The static layout helper is shared with AdFragment. It builds a
 * row of two frames, and their tags decide whether the code under test treats them as banner and
 * native slots. The permission test sets the activity's private list by reflection before setup,
 * because the request is made during setup.
 */
package com.jalrazo.aaa.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.jalrazo.aaa.AdTestBase;
import com.jalrazo.aaa.demo.eventbus.EventBus;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

/**
 * Banner and native ads in tagged containers of activities and fragments, and interstitial posts.
 */
public class AdBaseActivityTest extends AdTestBase {

    /**
     * Child 0 is the banner frame and child 1 the native frame, and filled and the assertions rely
     * on that order. With tagged false the frames carry no tag, so the layout is one the code
     * under test must leave empty.
     */
    static LinearLayout layout(android.content.Context context, boolean tagged) {
        LinearLayout layout = new LinearLayout(context);
        FrameLayout banner = new FrameLayout(context);
        FrameLayout nativeAd = new FrameLayout(context);
        if (tagged) {
            banner.setTag("ad_banner");
            nativeAd.setTag("ad_native");
        }
        layout.addView(banner);
        layout.addView(nativeAd);
        return layout;
    }

    /**
     * True only when both frames have at least one child, so await keeps polling while either
     * frame is still empty.
     */
    private static boolean filled(ViewGroup layout) {
        return ((ViewGroup) layout.getChildAt(0)).getChildCount() > 0
                && ((ViewGroup) layout.getChildAt(1)).getChildCount() > 0;
    }

    /** The native position's first platform has no slot, so the second platform serves it. */
    @Test
    public void taggedContainersGetTheirAdsAfterEachSetContentView() throws Exception {
        // setup runs create, start and resume, so the activity is already resumed before its
        // content is replaced.
        AdBaseActivity activity = Robolectric.buildActivity(AdBaseActivity.class).setup().get();
        LinearLayout untagged = layout(activity, false);
        // The untagged layout is content for a while before the tagged one replaces it, and the
        // final check expects it to have received no ad views.
        activity.setContentView(untagged);
        LinearLayout first = layout(activity, true);
        activity.setContentView(first);
        await(() -> filled(first));
        assertEquals("穿山甲 banner tt-banner-102", textOf(first.getChildAt(0)));
        assertEquals("穿山甲 native tt-native-103", textOf(first.getChildAt(1)));
        assertEquals(0, ((ViewGroup) untagged.getChildAt(0)).getChildCount() + ((ViewGroup) untagged.getChildAt(1)).getChildCount());

        // A second tagged layout shows that the fill repeats on each setContentView, not only on
        // the first.
        LinearLayout second = layout(activity, true);
        activity.setContentView(second);
        await(() -> filled(second));
    }

    @Test
    public void interstitialPostReachesStartedActivitiesOnly() throws Exception {
        // Pausing and stopping this controller after setup gives one activity that is created but
        // not started, beside a started one.
        ActivityController<AdBaseActivity> stopped = Robolectric.buildActivity(AdBaseActivity.class).setup();
        stopped.pause().stop();
        AdBaseActivity started = Robolectric.buildActivity(AdBaseActivity.class).setup().get();
        // The post goes on the default bus under the key broadcast.showInterstitialAD, and the
        // assertions expect only the started activity to show a dialog for it.
        EventBus.getDefault().post(1, "broadcast.showInterstitialAD");
        await(() -> dialogOwners().contains(started));
        assertEquals("广点通 interstitial gdt-interstitial-104", dialogTexts().get(0));
        // This is checked only after the started activity's dialog has appeared, so a stopped
        // activity that reacted the same way would already be listed.
        assertFalse(dialogOwners().contains(stopped.get()));
    }

    /**
     * A minimal AdBaseFragment whose view is the tagged two-frame layout, so the test can see
     * whether the fragment base fills containers inside its own view.
     */
    public static class AdFragment extends AdBaseFragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return layout(getActivity(), true);
        }
    }

    @Test
    public void fragmentFillsItsTaggedContainers() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AdFragment fragment = new AdFragment();
        // commitNow attaches the fragment synchronously under the host's content frame, so getView
        // is non-null when await starts polling.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        await(() -> filled((ViewGroup) fragment.getView()));
        assertEquals("穿山甲 banner tt-banner-102", textOf(((ViewGroup) fragment.getView()).getChildAt(0)));
    }

    /** The permission activity asks for what of its list is missing; a denial opens settings and finishes. */
    @Test
    public void permissionActivityAsksAndADenialOpensSettings() throws Exception {
        // The controller is built but not yet set up, so the activity object exists and its field
        // can be changed before its creation runs.
        ActivityController<AdPermissionActivity> controller = Robolectric.buildActivity(AdPermissionActivity.class);
        Field list = AdPermissionActivity.class.getDeclaredField("permissions");
        list.setAccessible(true);
        // The list holds a blank entry between commas, and CAMERA, which is granted next. The
        // asserted request of READ_PHONE_STATE alone shows that blanks and already granted
        // permissions are both left out.
        list.set(controller.get(), "android.permission.READ_PHONE_STATE, ,android.permission.CAMERA");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA");
        AdPermissionActivity activity = controller.setup().get();
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertEquals("android.permission.READ_PHONE_STATE", String.join(",", asked));

        // Results are delivered directly with request code 1024. A grant leaves the activity
        // running, and the denial that follows must open the app-details settings for this package
        // and finish the activity.
        activity.onRequestPermissionsResult(1024, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        assertFalse(activity.isFinishing());
        activity.onRequestPermissionsResult(1024, asked, new int[]{PackageManager.PERMISSION_DENIED});
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());
        assertTrue(activity.isFinishing());
    }
}
