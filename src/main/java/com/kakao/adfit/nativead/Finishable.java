/*
 * Adds finish to CardInfo; both ImageAdView and VideoAdView extend it.
 */
package com.kakao.adfit.nativead;

public interface Finishable extends CardInfo {
    @Override
    boolean isReady();
    void finish();
}
