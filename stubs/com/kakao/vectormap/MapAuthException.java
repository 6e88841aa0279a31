// Stand-in for the vector map SDK (com.kakao.vectormap, not served by any registry): engine-side piece the tree's map files call; keeps state, draws nothing.
package com.kakao.vectormap;

/** Failure of the map key check, with its error code. */
public class MapAuthException extends Exception {
    private final int errorCode;

    public MapAuthException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public MapAuthException(int errorCode, Throwable cause) {
        super(cause);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
