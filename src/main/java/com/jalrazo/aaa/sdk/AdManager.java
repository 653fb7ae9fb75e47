/*
 * A static map from platform code to provider is filled with two providers when the class loads.
 * show asks one shared UnionClient for a position's answer and splits its codes, and tryNext walks
 * those codes: for each known provider it calls init, then the format's Load. A provider's failure
 * comes back through the listener and starts the next attempt, so the chain moves by callbacks,
 * not by a loop. Each public format method differs only in the position it asks for and the
 * provider method its Load calls.
 */
package com.jalrazo.aaa.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.jalrazo.aaa.aa.ads.AdSdkProvider;
import com.jalrazo.aaa.aa.network.UnionCallback;
import com.jalrazo.aaa.aa.network.UnionClient;
import com.jalrazo.aaa.platform.gdt.GdtProvider;
import com.jalrazo.aaa.platform.util.PackageHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows each ad format: asks the union which platforms serve the format's position, then tries
 * them in the order of UnionResult.types until one reports success.
 */
public class AdManager {

    /**
     * Starts one load on the given provider; the listener gets its outcome.
     */
    interface Load {
        void load(AdProvider provider, UnionResult union, AdListener listener);
    }

    /**
     * Keyed by getType(), so a second provider with the same code would replace the first.
     */
    private static final Map<String, AdProvider> providers = new HashMap<>();
    private static UnionClient unionClient;

    static {
        register(new GdtProvider());
        register(new AdSdkProvider());
    }

    private static void register(AdProvider provider) {
        providers.put(provider.getType(), provider);
    }

    /**
     * Built once, with the main looper, on first use; synchronized so that two first callers can't
     * build two clients.
     */
    private static synchronized UnionClient getUnionClient() {
        if (unionClient == null) {
            unionClient = new UnionClient(Looper.getMainLooper());
        }
        return unionClient;
    }

    /**
     * A null answer or an empty types string gives an empty array, so tryNext runs noAd at once.
     * "1,2" gives ["1", "2"]. Spaces are not trimmed: "1, 2" gives " 2", which matches no provider
     * and is skipped.
     */
    private static String[] types(UnionResult union) {
        return union == null || TextUtils.isEmpty(union.types) ? new String[0] : union.types.split(",");
    }

    /**
     * Inits the provider of types[index] and starts the load; a failure moves on to the next
     * type. When no type is left, noAd runs, if given.
     */
    private static void tryNext(final Activity activity, final UnionResult union, final String[] types,
                                final int index, final Load load, final Runnable noAd) {
        // For example, with types ["1", "2"] and both failing, the call with index 2 ends the
        // chain here.
        if (index >= types.length) {
            if (noAd != null) {
                noAd.run();
            }
            return;
        }
        AdProvider provider = providers.get(types[index]);
        // A code with no registered provider is skipped without calling init.
        if (provider == null) {
            tryNext(activity, union, types, index + 1, load, noAd);
            return;
        }
        // init runs before every attempt, including each fallback, and gets the host package's app
        // label.
        provider.init(activity, union, new PackageHelper(activity).getAppLabel(activity.getPackageName()));
        load.load(provider, union, new AdListener() {
            @Override
            public void onResult(boolean success) {
                // A true result ends the chain here, so nothing after a successful platform is
                // tried.
                if (!success) {
                    tryNext(activity, union, types, index + 1, load, noAd);
                }
            }
        });
    }

    /**
     * Package-private so that AdSplashActivity can pass its own Load and a noAd that moves past
     * the splash.
     */
    static void show(final Activity activity, String gid, final Load load, final Runnable noAd) {
        getUnionClient().queryUnion(gid, new UnionCallback() {
            @Override
            public void onResult(UnionResult result) {
                tryNext(activity, result, types(result), 0, load, noAd);
            }
        });
    }

    public static void showBannerAd(final Activity activity, final ViewGroup container) {
        // A null container returns before the union is queried.
        if (container == null) {
            return;
        }
        show(activity, SdkConfig.bannerGid, new Load() {
            @Override
            public void load(AdProvider provider, UnionResult union, AdListener listener) {
                provider.loadBanner(activity, union, container, listener);
            }
        }, null);
    }

    public static void showNativeAd(final Activity activity, final ViewGroup container) {
        if (container == null) {
            return;
        }
        show(activity, SdkConfig.nativeGid, new Load() {
            @Override
            public void load(AdProvider provider, UnionResult union, AdListener listener) {
                provider.loadNative(activity, union, container, listener);
            }
        }, null);
    }

    public static void showInterstitialAD(Activity activity) {
        showInterstitial(activity, SdkConfig.interstitialGid);
    }

    /**
     * String.valueOf on a null Integer gives "null", which is passed on as the position.
     */
    public static void showInterstitialAD(Activity activity, Integer gid) {
        showInterstitial(activity, String.valueOf(gid));
    }

    private static void showInterstitial(final Activity activity, String gid) {
        show(activity, gid, new Load() {
            @Override
            public void load(AdProvider provider, UnionResult union, AdListener listener) {
                provider.loadInterstitial(activity, union, listener);
            }
        }, null);
    }

    private static void showRewardAD(final Activity activity) {
        show(activity, SdkConfig.rewardVideoGid, new Load() {
            @Override
            public void load(AdProvider provider, UnionResult union, AdListener listener) {
                provider.loadRewardVideo(activity, union, listener);
            }
        }, null);
    }

    /**
     * Shows a reward video after delayMillis on the main thread, unless the activity is finishing or
     * destroyed by then.
     */
    public static void showRewardADDelayMillis(final Activity activity, String delayMillis) {
        // Long.valueOf throws NumberFormatException on a value that is not a whole number, before
        // anything is posted. "10000" posts the check 10 s later.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // The activity's state is checked when the delay has passed, not when the check is
                // scheduled.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    showRewardAD(activity);
                }
            }
        }, Long.valueOf(delayMillis));
    }
}
