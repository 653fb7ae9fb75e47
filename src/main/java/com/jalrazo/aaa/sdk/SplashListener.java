package com.jalrazo.aaa.sdk;

/**
 * Told once the splash ad has ended and the host activity is in front again.
 */
public interface SplashListener {
    void onFinish();
}
