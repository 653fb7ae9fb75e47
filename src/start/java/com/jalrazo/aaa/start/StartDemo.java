/*
 * Starts the demo app with Robolectric as its host (mvn -B -Pstart test): starts the union
 * stand-in on 127.0.0.1 and points SdkConfig.unionUrl at it, launches the LAUNCHER activity, taps
 * Allow on each permission request, runs the main looper and the clock, follows each activity
 * that is started, and prints each screen and dialog as it changes. On the home screen it
 * presses back after 35 s and then 再看看 on the exit dialog. It launches the app twice: on the
 * union stand-in's demo data, then on the same data with the platforms swapped.
 */
package com.jalrazo.aaa.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrazo.aaa.sdk.SdkConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;

import stubs.union.UnionServer;

@RunWith(RobolectricTestRunner.class)
public class StartDemo {
    private ActivityController<? extends Activity> controller;
    /**
     * getLastRequestedPermission keeps returning the same request, so comparing by identity keeps
     * a request from being answered again on every pass.
     */
    private ShadowActivity.PermissionsRequest answered;
    /**
     * printScreen prints only when the text differs from this, so a screen that stays unchanged
     * for many seconds is printed once.
     */
    private String lastScreen = "";

    @Test
    public void start() throws Exception {
        for (Path data : new Path[]{UnionServer.DEFAULT_DATA, Paths.get("stubs", "union-data-swapped.properties")}) {
            System.out.println("== union stand-in on " + data);
            UnionServer union = UnionServer.start(0, data);
            SdkConfig.unionUrl = union.url();
            run();
            // Stopped after each run, so the second data file gets a server of its own.
            union.stop();
        }
    }

    private void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        int homeSeconds = 0;
        // Runs for at most 60 simulated seconds. It ends sooner once the home screen has been
        // counted 37 times in a row, which is two more seconds after the back press at 35 if the
        // home screen stays.
        for (int second = 0; second < 60 && homeSeconds <= 36; second++) {
            step(second);
            Activity activity = controller.get();
            // A finishing activity leaves the count as it is, so the second in which it hands over
            // to the next activity doesn't reset the count.
            if (!activity.isFinishing()) {
                // Any other activity in front, such as the splash, resets the count to 0.
                homeSeconds = activity.getClass().getName().equals(SdkConfig.homeActivityClassName) ? homeSeconds + 1 : 0;
            }
            // Equality fires only once per run, on the 35th home second in a row.
            if (homeSeconds == 35) {
                System.out.println("== back pressed");
                activity.onBackPressed();
                // The same second number is passed so that the screens printed after the press
                // carry the second in which it happened.
                step(second);
                AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
                // The newest AlertDialog is taken as the exit dialog, and its positive button's
                // label is printed before the tap so that the log shows which choice was made.
                System.out.println("== tapped " + exit.getButton(AlertDialog.BUTTON_POSITIVE).getText());
                exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
                step(second);
            }
        }
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Dismissing makes isShowing false, so the next run's screens don't list these dialogs
            // even though getShownDialogs still returns them.
            dialog.dismiss();
        }
        controller.pause().stop().destroy();
    }

    private void launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("== start " + type.getName());
        // setup drives create, start, postCreate, resume and visible, so a splash activity's
        // onPostCreate has run when this returns.
        controller = Robolectric.buildActivity(type, intent).setup();
    }

    /** Lets the union's answers arrive, answers permission requests and follows started activities. */
    private void step(int second) throws Exception {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(20);
            // idle runs only the tasks already due; delayed tasks wait for the clock to advance at
            // the end of step.
            shadowOf(Looper.getMainLooper()).idle();
            Activity activity = controller.get();
            ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            if (request != null && request != answered) {
                answered = request;
                System.out.println("== allowed " + Arrays.toString(request.requestedPermissions));
                // The app's shadow is granted first, so that later permission checks report
                // granted, and then the result is delivered to the activity as though Allow had
                // been tapped.
                shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
                int[] results = new int[request.requestedPermissions.length];
                Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
                activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
            }
            // Each intent is returned only once; an intent without a component names no activity
            // class and is not followed.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                // Printed before the switch so that the last screen of the old activity is logged.
                printScreen(second);
                if (activity.isFinishing()) {
                    // Only a finishing activity is torn down; otherwise the controller simply
                    // moves on to the new one.
                    controller.pause().stop().destroy();
                }
                launch(next);
            }
        }
        printScreen(second);
        // Advances the clock by one simulated second per step, so a 3000 ms postDelayed task runs
        // at the end of the third step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private void printScreen(int second) {
        StringBuilder screen = new StringBuilder();
        dump(screen, controller.get().findViewById(android.R.id.content), "  ");
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                screen.append("  [dialog]\n");
                dump(screen, dialog.getWindow().getDecorView(), "    ");
            }
        }
        String text = screen.toString();
        if (!text.equals(lastScreen)) {
            lastScreen = text;
            System.out.println("-- " + second + " s: " + controller.get().getClass().getSimpleName() + "\n" + text);
        }
    }

    /** One line a shown view with text, or a view with a tag: its class, tag, text and visibility. */
    private static void dump(StringBuilder out, View view, String indent) {
        // An untagged view that is not shown is skipped with its whole subtree. Tagged views are
        // printed even when hidden, so an empty ad container still appears.
        if (view.getTag() == null && !view.isShown()) {
            return;
        }
        boolean text = view instanceof TextView && ((TextView) view).getText().length() > 0;
        if (text || view.getTag() != null) {
            out.append(indent).append(view.getClass().getSimpleName());
            if (view.getTag() != null) {
                out.append(" tag=").append(view.getTag());
            }
            if (text) {
                out.append(" \"").append(((TextView) view).getText()).append('"');
            }
            // Nothing is added for VISIBLE; the other states add " GONE" or " INVISIBLE".
            out.append(view.getVisibility() == View.VISIBLE ? "" : view.getVisibility() == View.GONE ? " GONE" : " INVISIBLE").append('\n');
            // Only the children of a printed view are indented further; an unprinted view passes
            // its indent through unchanged.
            indent += "  ";
        }
        // A group that is not VISIBLE is printed if tagged, but its children are never walked.
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(out, group.getChildAt(i), indent);
            }
        }
    }
}
