package platform

import android.app.Activity
import java.lang.ref.WeakReference

/**
 * The activity the parking home shows in, bound on each start so the plugin's pieces reach the
 * screen the user sees; it is held weakly and dropped once the activity is finishing.
 */
class HomeActivityBinder {

    private var reference: WeakReference<Activity>? = null

    val activity: Activity?
        get() = reference?.get()?.takeUnless { it.isFinishing }

    fun bind(activity: Activity) {
        reference = WeakReference(activity)
    }
}
