package com.jalrazo.aaa.sdk;

/**
 * Receives the outcome of one ad load: true once the ad was loaded or shown, false when it failed.
 */
public interface AdListener {
    void onResult(boolean success);
}
