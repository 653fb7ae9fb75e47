package com.jalrazo.aaa.aa.network;

import com.jalrazo.aaa.sdk.UnionResult;

/**
 * Gets the union's answer, or null when there is none.
 */
public interface UnionCallback {
    void onResult(UnionResult result);
}
