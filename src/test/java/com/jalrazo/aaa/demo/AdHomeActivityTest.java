/*
 * Tests of the home screen's timed ads, driven by Robolectric's paused main looper. runClock
 * advances fake time and runs each task that falls due, so a test can check just before and just
 * after a delay ends. Before creating activities, each test sets the SdkConfig entries it is not
 * about to empty strings. dialogsOf counts the dialogs owned by one activity, which lets a test
 * tell the home screen's dialogs from another activity's.
 */
package com.jalrazo.aaa.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContextWrapper;
import android.os.Looper;
import android.widget.TextView;

import com.jalrazo.aaa.AdTestBase;
import com.jalrazo.aaa.sdk.SdkConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Collections;

public class AdHomeActivityTest extends AdTestBase {

    /**
     * idleFor moves the main looper's fake clock forward by millis and runs the tasks that fall
     * due, so posted delays pass without real waiting.
     */
    private static void runClock(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Collections.frequency counts the owners equal to activity, so each dialog shown for it adds
     * one.
     */
    private static int dialogsOf(android.app.Activity activity) {
        return Collections.frequency(dialogOwners(), activity);
    }

    @Test
    public void interstitialAtEachDelayAndOnDestroyCancelsThePendingOnes() throws Exception {
        SdkConfig.rewardAdDelayMillis = "";
        SdkConfig.userDialogDelayMillis = "";
        // The test expects this second activity to get one interstitial at the same moment as
        // home, and no more after home is destroyed.
        AdBaseActivity other = Robolectric.buildActivity(AdBaseActivity.class).setup().get();
        ActivityController<AdHomeActivity> home = Robolectric.buildActivity(AdHomeActivity.class).setup();
        // Nothing is shown at 4900 ms, and the next 200 ms must bring it, so the first
        // interstitial falls between 4900 and 5100 ms.
        runClock(4900);
        assertEquals(0, dialogsOf(home.get()));
        runClock(200);
        await(() -> dialogsOf(home.get()) == 1 && dialogsOf(other) == 1);

        // After destroy, 30 s of fake time passes. The short real sleep and the final idle give
        // answers that arrive outside the fake clock time to post and run, so a pending
        // interstitial that had not been cancelled would raise other's count.
        home.pause().stop().destroy();
        runClock(30000);
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, dialogsOf(other));
    }

    @Test
    public void userDialogAndRewardVideoComeAfterTheirDelays() throws Exception {
        SdkConfig.interstitialDelays = "";
        AdHomeActivity home = Robolectric.buildActivity(AdHomeActivity.class).setup().get();
        // The user dialog falls between 2900 and 3100 ms. The reward video comes 6800 to 7000 ms
        // after that, which puts it between 9900 and 10100 ms from setup.
        runClock(2900);
        assertTrue(dialogTexts().isEmpty());
        runClock(200);
        assertEquals(Collections.singletonList(SdkConfig.userDialogContent), dialogTexts());
        AlertDialog user = ShadowAlertDialog.getLatestAlertDialog();
        // A click on the positive button and an idle must dismiss the dialog, because the next
        // emptiness check expects it no longer to be listed.
        user.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(user.isShowing());

        runClock(6800);
        assertTrue(dialogTexts().isEmpty());
        runClock(200);
        await(() -> dialogTexts().contains("穿山甲 reward video tt-reward-105"));
        // The dialog's context wraps the activity, so getBaseContext unwraps it to show that the
        // reward video was shown for home.
        assertEquals(home, ((ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext());
    }

    @Test
    public void noUserDialogOrRewardVideoOnAHomeDestroyedBeforeTheirDelays() throws Exception {
        SdkConfig.interstitialDelays = "";
        // The activity is destroyed at once. 10100 ms covers both delays traced in the previous
        // test, so any dialog that was still scheduled would appear.
        Robolectric.buildActivity(AdHomeActivity.class).setup().pause().stop().destroy();
        runClock(10100);
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialogTexts().isEmpty());
    }

    @Test
    public void backPressShowsTheExitDialogAndTheBackPressInterstitial() throws Exception {
        SdkConfig.interstitialDelays = "";
        SdkConfig.rewardAdDelayMillis = "";
        SdkConfig.userDialogDelayMillis = "";
        AdHomeActivity home = Robolectric.buildActivity(AdHomeActivity.class).setup().get();
        // The test expects a back press to show the exit AlertDialog and, alongside it, an
        // interstitial ad.
        home.onBackPressed();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您确定不在看看本应用吗？", ((TextView) exit.findViewById(android.R.id.message)).getText().toString());
        await(() -> dialogTexts().contains("穿山甲 interstitial tt-interstitial-106"));

        assertEquals("再看看", exit.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(exit.isShowing());
        assertFalse(home.isFinishing());

        SdkConfig.backPressedInterstitialConfig = "";
        home.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, dialogsOf(home));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
