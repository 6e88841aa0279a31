/*
 * Empty interface with no methods; AdContent.getMarker returns this type.
 */
package com.kakao.adfit.nativead;

public interface AdMarker {
}
