/*
 * Single readiness query, extended by Finishable and CarouselPager.
 */
package com.kakao.adfit.nativead;

public interface CardInfo {
    boolean isReady();
}
