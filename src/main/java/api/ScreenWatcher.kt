package api

import android.app.Activity
import android.os.Build
import androidx.core.content.ContextCompat
import timber.log.Timber

/**
 * Watches for screen captures of [activity] between [start] and [stop] (the screen's onResume and
 * onPause) and runs [onCaptured] on each one. Before Android 14 there is no capture callback, so
 * nothing is watched there.
 */
class ScreenWatcher(
    private val activity: Activity,
    private val onCaptured: () -> Unit,
) {
    private var callback: Any? = null

    fun start() {
        if (Build.VERSION.SDK_INT < 34 || callback != null) return
        val captureCallback = Activity.ScreenCaptureCallback { onCaptured() }
        runCatching {
            activity.registerScreenCaptureCallback(ContextCompat.getMainExecutor(activity), captureCallback)
            callback = captureCallback
        }.onFailure { Timber.w(it, "screen capture callback not registered") }
    }

    fun stop() {
        if (Build.VERSION.SDK_INT < 34) return
        val captureCallback = callback as? Activity.ScreenCaptureCallback ?: return
        callback = null
        runCatching { activity.unregisterScreenCaptureCallback(captureCallback) }
    }
}
