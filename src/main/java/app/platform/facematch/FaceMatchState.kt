/*
 * Two-value state, READY or OCR_NEEDED, visible only within its module.
 */
package app.platform.facematch

internal enum class FaceMatchState {
    READY,
    OCR_NEEDED,
}
