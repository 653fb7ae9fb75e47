/*
 * Connects tagged layout views to the splash ad flow inherited from AdSplashActivity and
 * dispatches to the next step by name. _insertAd looks up the overlay, the ad container and the
 * skip label by tag in the window's decor view, then starts the splash ad with the configured
 * delay. _onNextMethod hides the overlay and calls the method named in SdkConfig.nextMethodName by
 * reflection; _startHomeActivity is one such target, and it opens the configured home activity.
 */
package com.jalrazo.aaa.demo;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrazo.aaa.sdk.AdSplashActivity;
import com.jalrazo.aaa.sdk.SdkConfig;

import java.lang.reflect.Method;

public class AdXmlSplashActivity extends AdSplashActivity {

    /**
     * Unlike the lookups in the ad base classes, any View type can match here, which the skip
     * TextView needs. The search is pre-order and the first match wins.
     */
    private final View _findAdContainer(ViewGroup root, String adName) {

        if (TextUtils.isEmpty(adName)) {
            return null;
        }
        int size = root.getChildCount();
        for (int i = 0; i < size; i++) {
            View view = root.getChildAt(i);
            if (adName.equals(view.getTag())) {
                return view;
            }
            if (view instanceof ViewGroup) {
                View viewGroup = _findAdContainer((ViewGroup) view, adName);
                if (viewGroup != null) {
                    return viewGroup;
                }
            }
        }
        return null;
    }

    /**
     * Set by _insertAd so _hideAdContainer can hide the whole overlay later; it stays null when no
     * overlay exists.
     */
    private ViewGroup _container;

    /**
     * 查找开屏广告容器并显示开屏广告
     */
    @Override
    public void _insertAd() {

        ViewGroup viewGroup = (ViewGroup) getWindow().getDecorView();

        ViewGroup container = (ViewGroup) _findAdContainer(viewGroup, "ad_splash_layout");
        _container = container;

        ViewGroup adContainer = (ViewGroup) _findAdContainer(viewGroup, "ad_splash");
        TextView skipContainer = (TextView) _findAdContainer(viewGroup, "ad_skip");
        // Without both views the splash ad is not started, but _container is already recorded, so
        // a partial overlay can still be hidden.
        if (adContainer == null || skipContainer == null) {
            return;
        }

        set_adContainer(adContainer);

        set_skipContainer(skipContainer);

        // The delay must be set before _showSplashAd runs; a non-numeric config throws
        // NumberFormatException.
        set_delayMillis(Integer.valueOf(SdkConfig.splashDelayMillis));
        _showSplashAd();
    }

    /**
     * 跳转到配置的首页
     */
    public void _startHomeActivity() {
        Intent intent = new Intent();
        // Resolves the configured class inside this app's package; finishing the splash keeps it
        // off the back stack.
        intent.setClassName(getPackageName(), SdkConfig.homeActivityClassName);
        startActivity(intent);
        finish();
    }

    /**
     * 沿继承链查找无参方法
     */
    private Method _findMethod(Class clazz, String method) {
        Method findMethod = null;
        try {
            findMethod = clazz.getDeclaredMethod(method);
        } catch (Exception e) {
            findMethod = null;
        }
        // getDeclaredMethod sees only one class's own methods, private ones included, so the
        // search climbs the superclasses and stops before Object.
        if (findMethod == null && clazz.getSuperclass() != Object.class) {
            findMethod = _findMethod(clazz.getSuperclass(), method);
        }
        return findMethod;
    }

    public void _hideAdContainer() {
        if (_container != null) {
            _container.setVisibility(View.GONE);
        }
    }

    public void _execNextMethod() {
        try {
            Method method = _findMethod(this.getClass(), SdkConfig.nextMethodName);
            // Needed because the method found may be private or protected. If no class declares
            // it, method is null, and the resulting exception is caught and printed like any
            // failure during invocation.
            method.setAccessible(true);
            method.invoke(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void _onNextMethod() {
        _hideAdContainer();
        _execNextMethod();
    }

}
