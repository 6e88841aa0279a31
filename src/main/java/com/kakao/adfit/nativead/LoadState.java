/*
 * Load progress states returned by VideoAdControls and carousel items.
 */
package com.kakao.adfit.nativead;

public enum LoadState {
    IDLE,
    LOADING,
    INITIALIZED,
    ERROR
}
