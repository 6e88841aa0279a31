/*
 * Registration and activity launch return without doing anything, and enabled is false.
 */
package notification5

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context

object NotificationHelper {
    @SuppressLint("MissingPermission")
    fun registerNotification(context: Context) {

    }

    fun launchActivity(activity: Activity) {

    }

    val enabled: Boolean = false
}
