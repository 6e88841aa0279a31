/*
 * Uses the platform screen-capture callback, registered in onStart and removed in onStop, to
 * forward capture events to the supplied lambda.
 */
package app.screencapture

import android.app.Activity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class ScreenCaptureCallbackObserver(
    private val activity: Activity,
    private val onScreenCaptureDetected: () -> Unit
) : DefaultLifecycleObserver {

    /**
     * One instance is held, so unregister receives the same object that register was given.
     */
    private val screenCaptureCallback = Activity.ScreenCaptureCallback {
        onScreenCaptureDetected()
    }

    override fun onStart(owner: LifecycleOwner) {
        // mainExecutor makes the callback run on the main thread.
        activity.registerScreenCaptureCallback(
            activity.mainExecutor,
            screenCaptureCallback
        )
    }

    override fun onStop(owner: LifecycleOwner) {
        activity.unregisterScreenCaptureCallback(screenCaptureCallback)
    }
}
