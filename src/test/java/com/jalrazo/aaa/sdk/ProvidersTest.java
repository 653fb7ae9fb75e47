/*
 * Runs both AdProvider implementations through the same helpers, so each format is checked the
 * same way on each platform. loadAll runs banner, native, interstitial and reward video in order
 * on one provider. It waits for each load's callback before the next load and checks the view or
 * dialog text that names the platform, format and slot. failsAtOnce sends inputs that each lack
 * one part and expects four false callbacks without any waiting.
 */
package com.jalrazo.aaa.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import com.jalrazo.aaa.AdTestBase;
import com.jalrazo.aaa.aa.ads.AdSdkProvider;
import com.jalrazo.aaa.platform.gdt.GdtProvider;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Banner, native, interstitial and reward video of platform "1" (GdtProvider) and platform "2"
 * (AdSdkProvider), each loaded as AdManager loads it: init with the union's answer, then the load.
 */
public class ProvidersTest extends AdTestBase {
    /**
     * Each callback appends its success here, so the size counts answers and the order follows the
     * load order.
     */
    private final List<Boolean> results = new ArrayList<>();
    private Activity activity;
    private FrameLayout container;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
    }

    /**
     * The primary and other app id and slot are filled with the same values, so the outcome does
     * not depend on which pair a provider reads.
     */
    private static UnionResult union(String appId, String slot) {
        UnionResult union = new UnionResult();
        union.appId = appId;
        union.gid = slot;
        union.otherAppId = appId;
        union.otherGid = slot;
        return union;
    }

    private void loadAll(AdProvider provider, String name) throws Exception {
        UnionResult union = union("app", "s1");
        provider.init(activity, union, "demo");
        provider.loadBanner(activity, union, container, results::add);
        await(() -> results.size() == 1);
        assertEquals(name + " banner s1", textOf(container));

        FrameLayout nativeContainer = new FrameLayout(activity);
        provider.loadNative(activity, union, nativeContainer, results::add);
        await(() -> results.size() == 2);
        assertEquals(name + " native s1", textOf(nativeContainer));

        provider.loadInterstitial(activity, union, results::add);
        await(() -> results.size() == 3);
        assertEquals(Collections.singletonList(name + " interstitial s1"), dialogTexts());

        provider.loadRewardVideo(activity, union, results::add);
        await(() -> results.size() == 4);
        // dialogTexts now holds two entries, the interstitial's first and the reward video's
        // second.
        assertEquals(name + " reward video s1", dialogTexts().get(1));
        assertEquals(Collections.nCopies(4, true), results);
    }

    @Test
    public void gdtLoadsAndShowsEachFormat() throws Exception {
        loadAll(new GdtProvider(), "广点通");
    }

    @Test
    public void adSdkLoadsAndShowsEachFormat() throws Exception {
        loadAll(new AdSdkProvider(), "穿山甲");
    }

    /** A missing container, app id or slot fails at once, before the SDK is asked. */
    private void failsAtOnce(AdProvider provider) {
        UnionResult union = union("app", "s1");
        provider.init(activity, union, "demo");
        provider.loadBanner(activity, union, null, results::add);
        provider.loadInterstitial(activity, union("", "s1"), results::add);
        provider.loadRewardVideo(activity, union("app", ""), results::add);
        provider.loadNative(activity, union("app", null), container, results::add);
        // No await is used, so all four false answers must arrive during the calls themselves. The
        // empty dialog list shows that neither the interstitial nor the reward video was shown.
        assertEquals(Collections.nCopies(4, false), results);
        assertTrue(dialogTexts().isEmpty());
    }

    @Test
    public void gdtFailsAtOnceWithoutContainerAppIdOrSlot() {
        failsAtOnce(new GdtProvider());
    }

    @Test
    public void adSdkFailsAtOnceWithoutContainerAppIdOrSlot() {
        failsAtOnce(new AdSdkProvider());
    }
}
