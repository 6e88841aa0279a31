/*
 * Ties a ScreenshotContentObserver to the owner's lifecycle, watching media storage between
 * onStart and onStop and forwarding each detection to the supplied callback.
 */
package app.screencapture

import android.app.Activity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class LegacyScreenCaptureObserver(
    activity: Activity,
    private val onScreenCaptureDetected: () -> Unit
) : DefaultLifecycleObserver {

    private val screenshotObserver = ScreenshotContentObserver(activity) {
        onScreenCaptureDetected()
    }

    override fun onStart(owner: LifecycleOwner) {
        screenshotObserver.start()
    }

    /**
     * Unregistering here stops media queries while the owner is not started.
     */
    override fun onStop(owner: LifecycleOwner) {
        screenshotObserver.stop()
    }
}
