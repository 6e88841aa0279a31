// Stand-in for the debug-drawer module built on the Beagle library (com.pandulapeter.beagle), which no
// registry of this build serves. It holds only what BeagleDelegate calls: it keeps the current activity and
// the items it is given; this build has no drawer, so hide() has nothing to close.
package beagle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import beagleconfig.BeagleConfig
import beaglemodule.BeagleItem

object BeagleController {
    var currentActivity: Activity? = null
        private set
    var config: BeagleConfig? = null
        private set
    var items: List<BeagleItem<*>> = emptyList()
        private set

    fun initialize(application: Application, config: BeagleConfig) {
        this.config = config
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
            override fun onActivityStarted(activity: Activity) = Unit
            override fun onActivityResumed(activity: Activity) { currentActivity = activity }
            override fun onActivityPaused(activity: Activity) { if (currentActivity === activity) currentActivity = null }
            override fun onActivityStopped(activity: Activity) = Unit
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
            override fun onActivityDestroyed(activity: Activity) = Unit
        })
    }

    fun set(vararg items: BeagleItem<*>) {
        this.items = items.toList()
    }

    fun hide(): Boolean = false
}
