/*
 * Shows a full-screen splash ad from TTAdSdk inside a container supplied by the caller. showSplash
 * stores its arguments and checks runtime permissions. It then either requests them and waits for
 * onRequestPermissionsResult to replay the call, or loads the ad with the caller's timeout. The
 * load outcome goes through notifyResult. SplashListener.onFinish needs both adFinished, set by
 * the skip or countdown-end callbacks, and active, set by onResume, in either order. notifyIfReady
 * tests both flags whenever either one changes.
 */
package com.jalrazo.aaa.aa.ads;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrazo.aaa.sdk.AdListener;
import com.jalrazo.aaa.sdk.SplashAdLoader;
import com.jalrazo.aaa.sdk.SplashListener;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTSplashAd;

import java.util.ArrayList;
import java.util.List;

public class SplashAdapter extends SplashAdLoader {

    private static final String countdownFormat = "%ds";
    /**
     * Request code sent with requestPermissions and matched in onRequestPermissionsResult; results
     * with any other code are ignored.
     */
    private int permissionRequestCode = 2379;
    private TextView skipView;
    private ViewGroup container;
    private int timeoutMillis;
    private SplashListener listener;
    /**
     * Set once the ad is skipped or its countdown ends, and never cleared afterwards.
     */
    private boolean adFinished = false;
    /**
     * True after onResume and false after onPause. onFinish is held back while it is false.
     */
    private boolean active = false;
    private String tag = "GDT_AdSplash";

    public SplashAdapter(String appId, String codeId, AdListener listener) {
        super(appId, codeId, listener);

    }

    @Override
    public void onResume() {
        // If the ad ended while the activity was paused, the held-back onFinish is delivered here
        // on return to the foreground.
        active = true;
        notifyIfReady();
    }

    @Override
    public void onPause() {
        active = false;
    }

    @Override
    public void showSplash(Activity activity, ViewGroup container, TextView textView,
                         int timeout, SplashListener splashListener) {
        // The arguments are kept so onRequestPermissionsResult can call showSplash again with them.
        listener = splashListener;

        this.container = container;

        skipView = textView;
        timeoutMillis = timeout;

        if (skipView != null) {
            // The TextView is only hidden and null-checked; this class draws no countdown into it.
            skipView.setVisibility(View.GONE);
        }

        // Slot "0" means no ad. If permissions are already granted, success is reported at once.
        // Otherwise the request is sent, and the replay from onRequestPermissionsResult comes back
        // here and reports success.
        if ("0".equals(getSlot())) {
            //不加载广告
            if (checkPermissions(activity, true)) {
                notifyResult(true);
            }
            return;
        } else if (textView == null || TextUtils.isEmpty(getSlot())) {
            notifyResult(false);
            return;
        }
        // When permissions are missing, checkPermissions sends the request and returns false.
        // Nothing loads until onRequestPermissionsResult calls showSplash again.
        if (checkPermissions(activity, true)) {

            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(getSlot())
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920)
                    .build();

            // timeoutMillis is passed as the SDK's load timeout, and expiry arrives as onTimeout,
            // which reports failure.
            TTAdSdk.getAdManager().createAdNative(activity).loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
                @MainThread
                @Override
                public void onError(int code, String message) {
                    Log.e(tag, "###AdSplash onError "+code+", "+message);
                    notifyResult(false);
                }

                @MainThread
                @Override
                public void onTimeout() {
                    Log.e(tag, "###AdSplash onError 开屏广告加载超时");
                    notifyResult(false);
                }

                @MainThread
                @Override
                public void onSplashAdLoad(TTSplashAd ttSplashAd) {
                    Log.e(tag, "###AdSplash onSplashAdLoad 开屏广告请求成功");
                    // A null ad is treated the same as a load error.
                    if (ttSplashAd == null) {
                        notifyResult(false);
                        return;
                    }

                    // Success is reported as soon as the ad loads, before its view is placed in
                    // the container.
                    notifyResult(true);

                    View view = ttSplashAd.getSplashView();
                    // Earlier children are removed so the splash view is the container's only
                    // child.
                    container.removeAllViews();
                    container.addView(view);

                    ttSplashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int type) {
                            Log.e(tag, "###AdSplash onAdClicked");
                        }

                        @Override
                        public void onAdShow(View view, int type) {
                            Log.e(tag, "###AdSplash onAdShow");
                        }

                        @Override
                        public void onAdSkip() {
                            Log.e(tag, "###AdSplash onAdSkip 开屏广告跳过");
                            // Skipping and countdown end are handled alike: mark the ad finished,
                            // then let notifyIfReady wait for the activity to be active.
                            adFinished = true;
                            notifyIfReady();
                        }

                        @Override
                        public void onAdTimeOver() {
                            Log.e(tag, "###AdSplash onAdTimeOver 开屏广告倒计时结束");
                            adFinished = true;
                            notifyIfReady();
                        }
                    });
                }
            },timeoutMillis);

        }
    }

    /**
     * Only this class's request code is handled. If permissions were granted, showSplash is replayed
     * with the saved arguments. If denied, the app settings page opens and this activity finishes.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                        @NonNull int[] grantResults, Activity activity) {
        if (requestCode == permissionRequestCode) {
            // This re-check passes request=false, so a second denial opens settings instead of
            // sending another request.
            if (checkPermissions(activity, false)) {
                showSplash(activity, container, skipView, timeoutMillis, listener);
            } else {
                Toast.makeText(activity, "应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。",
                        Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.parse("package:" + activity.getPackageName()));
                activity.startActivity(intent);
                activity.finish();
            }
        }
    }


    // 检查授权结果是否全部通过
    private boolean allPermissionsGranted(int[] grantResults) {
        for (int result : grantResults) {
            if (result == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }


    private boolean checkPermissions(Activity activity, boolean request) {
        // Below API 23 permissions are granted at install time, so the check always passes.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }


        List<String> list_permission = new ArrayList<String>();
        // Only missing phone-state or storage permission clears isAllGranted. Missing location
        // permissions are requested alongside those but never block on their own. Example: if only
        // fine location is missing, isAllGranted stays true and the method returns true with no
        // request.
        boolean isAllGranted = true;
        if (activity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            list_permission.add(Manifest.permission.READ_PHONE_STATE);
            isAllGranted = false;
        }
        if (activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            list_permission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            isAllGranted = false;
        }
        if (activity.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            list_permission.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        if (activity.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            list_permission.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }

        // The isEmpty test adds nothing once isAllGranted is false, because every place that
        // clears the flag also adds to the list.
        if (!isAllGranted && !list_permission.isEmpty()) {
            if (request) {
                String[] permissions = new String[list_permission.size()];
                list_permission.toArray(permissions);
                // The answer arrives asynchronously through onRequestPermissionsResult with
                // permissionRequestCode.
                activity.requestPermissions(permissions, permissionRequestCode);
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * adFinished is only set by callbacks registered in showSplash, after listener was stored.
     */
    private void notifyIfReady() {
        if (adFinished && active) {
            // Neither flag is cleared here, so each later onResume after the ad has finished calls
            // onFinish again.
            listener.onFinish();
        }
    }
}
