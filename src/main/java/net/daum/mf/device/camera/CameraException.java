package net.daum.mf.device.camera;

/** A camera operation of {@link CameraClient} that failed. */
public class CameraException extends Exception {

    public CameraException(String message) {
        super(message);
    }

    public CameraException(String message, Throwable cause) {
        super(message, cause);
    }
}
