/*
 * Single teardown hook for objects that release state when a map is destroyed.
 */
package com.kakao.vectormap.internal;

public interface MapDestroyable {
    void onMapDestroy();
}
