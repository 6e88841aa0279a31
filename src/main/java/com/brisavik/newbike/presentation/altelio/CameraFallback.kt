/*
 * Callback that finishes the fragment's activity, passed as the action of the camera-unavailable
 * dialog.
 */
package com.brisavik.newbike.presentation.altelio

class CameraFallback(private val fragment: AlteLioFragment) : () -> Unit {
    override fun invoke() {
        fragment.finishActivity()
    }
}
