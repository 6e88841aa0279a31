/*
 * Static native hooks that pass touch actions, pointer moves and resets to the map engine
 * identified by the given handle.
 */
package com.kakao.vectormap;

class NativeTouchEventConverter {
    public static native void eventOccured(long appEngineHandle, int action, int pointerID, float x, float y, double timeInSecond);
    public static native void moveEventOccured(long appEngineHandle);
    public static native void pointMoved(long appEngineHandle, int pointerID, float x, float y, double timeInSecond);
    public static native void resetAll(long appEngineHandle);
}
