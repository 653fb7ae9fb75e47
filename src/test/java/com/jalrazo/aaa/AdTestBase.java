package com.jalrazo.aaa;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrazo.aaa.sdk.SdkConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubs.union.UnionServer;

/**
 * Runs each test against the union stand-in on 127.0.0.1 and puts SdkConfig back afterwards.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AdTestBase {
    /**
     * Started once and reused by all tests in this JVM; it is never stopped here.
     */
    private static UnionServer union;
    private final Map<Field, Object> config = new HashMap<>();

    @Before
    public void startUnion() throws Exception {
        if (union == null) {
            union = UnionServer.start(0, UnionServer.DEFAULT_DATA);
        }
        // getFields sees only public fields, and get(null) reads them because they are static.
        for (Field field : SdkConfig.class.getFields()) {
            config.put(field, field.get(null));
        }
        // Set after the snapshot, so restoreConfig puts back the configured value rather than this
        // test URL.
        SdkConfig.unionUrl = union.url();
    }

    @After
    public void restoreConfig() throws Exception {
        for (Map.Entry<Field, Object> entry : config.entrySet()) {
            entry.getKey().set(null, entry.getValue());
        }
    }

    protected static void grantSplashPermissions() {
        Application app = RuntimeEnvironment.getApplication();
        // Granted to the application up front, so that permission checks made by the code under
        // test find these four granted.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** The first text in the view's tree, or null. */
    protected static String textOf(View view) {
        // An empty TextView doesn't end the search. The walk is depth first, first child first.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = textOf(((ViewGroup) view).getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }

    /** The first text of each dialog that is showing. */
    protected static List<String> dialogTexts() {
        List<String> texts = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                // One entry for each dialog that is showing; the entry is null when the dialog has
                // no text.
                texts.add(textOf(dialog.getWindow().getDecorView()));
            }
        }
        return texts;
    }

    /** The activity that owns each dialog shown so far. */
    protected static List<Context> dialogOwners() {
        List<Context> owners = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Unlike dialogTexts, this also covers dismissed dialogs. The dialog's context is
            // unwrapped one level to reach the context the dialog was built with.
            owners.add(((ContextWrapper) dialog.getContext()).getBaseContext());
        }
        return owners;
    }

    /** Runs the main looper, waiting for the union's answers, until the condition holds. */
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        // At most 500 tries of 10 ms sleep plus idle, about 5 s of real time. The condition is
        // checked before each try, so one that already holds returns without idling.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checked once more after the last try, so an answer that arrives during the final idle
        // still counts.
        assertTrue("condition not met in time", condition.getAsBoolean());
    }
}
