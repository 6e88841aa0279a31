/*
 * Shows toasts from any thread, posting the show through the plugin handler when the caller is off
 * the main looper's thread.
 */
package app.feedback

import android.widget.Toast
import com.kakao.wheel.vertical.plugin.WheelPlugin

object ToastHelper {

    @JvmOverloads
    fun toast(message: String?, duration: Int = Toast.LENGTH_LONG): Toast? {
        // A null or empty message shows nothing and returns null.
        if (message.isNullOrEmpty()) return null
        val mainThread = WheelPlugin.applicationContext.mainLooper
        val toast = Toast.makeText(WheelPlugin.applicationContext, message, duration)
        val r = Runnable {
            showToast(toast)
        }
        // Toasts must be shown from the main thread
        if (Thread.currentThread() != mainThread.thread) {
            WheelPlugin.handler.post(r)
        } else {
            r.run()
        }
        // When the show was posted, the toast is returned before it appears.
        return toast
    }

    fun toast(resId: Int) {
        toast(WheelPlugin.applicationContext.getString(resId))
    }

    private fun showToast(toast: Toast) {
        toast.show()
    }

}
