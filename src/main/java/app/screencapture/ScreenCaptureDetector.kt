package app.screencapture

import android.os.Build
import androidx.activity.ComponentActivity

/**
 * Attaches a lifecycle observer that reports screen captures. API 34 and later use the platform
 * callback, and older releases watch MediaStore for screenshot-named images.
 */
fun ComponentActivity.setScreenCaptureDetector(onScreenCaptureDetected: () -> Unit) {

    val observer = if (Build.VERSION.SDK_INT >= 34) {
        ScreenCaptureCallbackObserver(this, onScreenCaptureDetected)
    } else {
        LegacyScreenCaptureObserver(this, onScreenCaptureDetected)
    }

    lifecycle.addObserver(observer)
}
