/*
 * Holds one camera request (an ICameraObject) in a final field and hands it back unchanged.
 */
package com.kakao.vectormap;

import com.kakao.vectormap.internal.ICameraObject;

public final class CameraUpdate {

    private final ICameraObject obj;

    public CameraUpdate(ICameraObject obj) {
        this.obj = obj;
    }

    public ICameraObject getCameraObject() {
        return this.obj;
    }
}
