/*
 * Single int index accessor, extended by PreparablePlayer and SizedVideo.
 */
package com.kakao.adfit.nativead;

public interface Indexed {
    int getIndex();
}
