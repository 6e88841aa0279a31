/*
 * Lists three capture modes: still image, motion and video.
 */
package app.capture

enum class CaptureMode {
    STILL_IMAGE, MOTION, VIDEO;
}
