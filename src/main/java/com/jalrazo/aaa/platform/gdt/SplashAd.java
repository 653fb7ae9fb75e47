/*
 * Shows a splash ad in two steps: the constructor only records the key, slot and listener, and
 * showSplash supplies the host, container, skip view, fetch delay and splash listener. showSplash
 * first makes sure the needed runtime permissions are granted and requests them if they are not.
 * onRequestPermissionsResult then re-runs showSplash with the stored arguments, or sends the user
 * to the app settings. onNoAD reports failure, onADPresent reports success and reveals the skip
 * view, and onADTick writes the countdown. The splash listener's onFinish fires only once the ad
 * is dismissed and the host is resumed, whichever comes last.
 */
package com.jalrazo.aaa.platform.gdt;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrazo.aaa.sdk.AdListener;
import com.jalrazo.aaa.sdk.SplashAdLoader;
import com.jalrazo.aaa.sdk.SplashListener;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class SplashAd extends SplashAdLoader implements SplashADListener {

    private String tag = "GDT_AdSplash";
    private static final String COUNTDOWN_FORMAT = "%ds";
    /**
     * The container, skip view, listener and fetch delay are kept from showSplash so the
     * permission callback can call it again with the same arguments.
     */
    private ViewGroup container;
    private TextView skipView;
    private SplashListener listener;
    private int fetchDelay;
    /**
     * Set by onADDismissed; together with hostReady it gates onFinish in tryFinish.
     */
    private boolean dismissed = false;
    /**
     * True between onResume and onPause, so a dismissal while the host is paused waits for the
     * next resume before finishing.
     */
    private boolean hostReady = false;
    /**
     * 一次性请求全部权限，记录当前请求的ID
     */
    private int permissionRequestCode = 2379;

    public SplashAd(String key, String slot, AdListener listener) {
        super(key, slot, listener);
    }

    @Override
    public void onADLoaded(long expireTimestamp) {
        Log.e(tag, "###gdt_ad: onADLoaded: " + expireTimestamp);
    }

    @Override
    public void onNoAD(AdError adError) {
        Log.e(tag, "###gdt_ad: onNoAD  AdError :" + adError);
        notifyResult(false);
    }

    @Override
    public void onADDismissed() {
        Log.e(tag, "###gdt_ad: 广告关闭");
        dismissed = true;
        tryFinish();
    }

    @Override
    public void onADPresent() {
        Log.e(tag, "###gdt_ad: 广告展示成功");
        notifyResult(true);
        if (skipView != null) {
            // Gives the skip view a half-transparent black background with every corner rounded by
            // 40 dp; the array holds an x and a y radius for each of the four corners.
            GradientDrawable radiusDrawable = new GradientDrawable();
            radiusDrawable.setShape(GradientDrawable.RECTANGLE);
            radiusDrawable.setColor(Color.argb(0x80, 0x00, 0x00, 0x00));
            float radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    40, skipView.getResources().getDisplayMetrics());
            float[] radiusAry = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
            radiusDrawable.setCornerRadii(radiusAry);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                skipView.setBackgroundDrawable(radiusDrawable);
            } else {
                skipView.setBackground(radiusDrawable);
            }
            skipView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onADClicked() {
        Log.e(tag, "###gdt_ad: 广告被点击");
    }

    @Override
    public void onADExposure() {
        Log.e(tag, "###gdt_ad: 广告被曝光");
    }

    @Override
    public void onADTick(long millisUntilFinished) {
        Log.e(tag, "###gdt_ad: 倒计时 " + millisUntilFinished);
        if (skipView != null) {
            // Rounds to the nearest second: 4600 ms gives 4.6, shown as "5s", while 4400 ms shows
            // "4s".
            int seconds = Math.round(millisUntilFinished / 1000f);
            skipView.setText(String.format(COUNTDOWN_FORMAT, seconds));
        }
    }

    @Override
    public void onResume() {
        hostReady = true;
        tryFinish();
    }

    @Override
    public void onPause() {
        hostReady = false;
    }

    @Override
    public void showSplash(Activity host, ViewGroup container, TextView skipView, int fetchDelay, SplashListener listener) {
        this.listener = listener;
        this.container = container;
        this.skipView = skipView;
        this.fetchDelay = fetchDelay;
        // A slot of "0" shows no ad and only checks the permissions
        if ("0".equals(getSlot())) {
            // Success is reported here only when phone state and storage are already granted.
            // Otherwise a request is made, and its result arrives in onRequestPermissionsResult,
            // which calls showSplash again.
            if (checkPermissions(host, true)) {
                notifyResult(true);
            }
            return;
        }
        // Key and slot are checked only after the "0" case, so that case works even with an empty
        // key or a null skip view.
        if (skipView == null
                || TextUtils.isEmpty(getKey())
                || TextUtils.isEmpty(getSlot())) {
            notifyResult(false);
            return;
        }
        // When permissions are missing, the request is made and the ad waits; nothing is reported
        // until the retry.
        if (checkPermissions(host, true)) {
            SplashAD ad = new SplashAD(host, skipView, getSlot(), this, fetchDelay);
            ad.showAd(container);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults, Activity host) {
        if (requestCode != permissionRequestCode) {
            return;
        }
        // Re-checks without requesting again, so a second denial goes to the settings branch
        // instead of looping on requests.
        if (checkPermissions(host, false)) {
            showSplash(host, container, skipView, fetchDelay, listener);
        } else {
            Toast.makeText(host, "应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。", Toast.LENGTH_SHORT).show();
            // Opens this app's details page in the system settings and closes the host; this
            // branch reports no result.
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + host.getPackageName()));
            host.startActivity(intent);
            host.finish();
        }
    }

    private boolean allGranted(int[] grantResults) {
        for (int result : grantResults) {
            if (result == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    // Only phone state and storage are required; location is requested along with them
    private boolean checkPermissions(Activity host, boolean needRequest) {
        // Before API 23 permissions are granted at install, so there is nothing to check.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        boolean isAllGranted = true;
        List<String> permissionStrings = new ArrayList<>();
        if (host.checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            permissionStrings.add(Manifest.permission.READ_PHONE_STATE);
            isAllGranted = false;
        }
        if (host.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            permissionStrings.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            isAllGranted = false;
        }
        if (host.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            permissionStrings.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        if (host.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            permissionStrings.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        // Example: with phone state granted and storage and coarse location missing, both are
        // requested and the method returns false. If only the location permissions are missing,
        // isAllGranted stays true and nothing is requested.
        if (!isAllGranted && !permissionStrings.isEmpty()) {
            if (needRequest) {
                String[] strings = new String[permissionStrings.size()];
                permissionStrings.toArray(strings);
                host.requestPermissions(strings, permissionRequestCode);
            }
            return false;
        }
        return true;
    }

    private void tryFinish() {
        // The listener must have been set by showSplash before the ad is dismissed.
        if (dismissed && hostReady) {
            listener.onFinish();
        }
    }
}
