package pushbinding

import android.app.Activity
import java.lang.ref.WeakReference

/**
 * The activity parking pushes are shown over, bound on each start of the parking home; a push
 * arriving while no bound activity is alive is left to the notification.
 */
class PushBinder {

    private var reference: WeakReference<Activity>? = null

    val activity: Activity?
        get() = reference?.get()?.takeUnless { it.isFinishing || it.isDestroyed }

    fun bind(activity: Activity) {
        reference = WeakReference(activity)
    }
}
