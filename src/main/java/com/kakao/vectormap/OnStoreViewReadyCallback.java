/*
 * Single-method callback that receives a StoreView through onStoreViewReady.
 */
package com.kakao.vectormap;

public interface OnStoreViewReadyCallback {
    void onStoreViewReady(StoreView view);
}
