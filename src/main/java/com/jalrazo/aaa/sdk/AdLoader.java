package com.jalrazo.aaa.sdk;

/**
 * Base of every ad loader: holds the platform's app key and the ad slot, and hands the outcome of
 * the load to the listener.
 */
public abstract class AdLoader {
    private final String key;
    private final String slot;
    private final AdListener listener;

    public AdLoader(String key, String slot, AdListener listener) {
        this.key = key;
        this.slot = slot;
        this.listener = listener;
    }

    public String getKey() {
        return key;
    }

    public String getSlot() {
        return slot;
    }

    protected void notifyResult(boolean success) {
        if (listener != null) {
            listener.onResult(success);
        }
    }
}
