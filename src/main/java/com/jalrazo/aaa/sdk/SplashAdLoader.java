package com.jalrazo.aaa.sdk;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A splash ad loader. The host activity calls showSplash once and forwards its resume, pause and
 * permission results to it.
 */
public abstract class SplashAdLoader extends AdLoader {

    public SplashAdLoader(String key, String slot, AdListener listener) {
        super(key, slot, listener);
    }

    public abstract void showSplash(Activity activity, ViewGroup container, TextView skipView,
                                    int fetchDelay, SplashListener listener);

    public abstract void onResume();

    public abstract void onPause();

    public abstract void onRequestPermissionsResult(int requestCode, String[] permissions,
                                                    int[] grantResults, Activity activity);
}
