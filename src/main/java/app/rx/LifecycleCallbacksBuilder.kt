/*
 * Assembles an Application.ActivityLifecycleCallbacks from optional lambdas. Each on* method
 * stores one lambda in a nullable field, and build() returns an object whose overrides invoke the
 * matching field with ?., so events with no lambda do nothing. The returned object reads the
 * fields at each event rather than copying them. A setter called after build() therefore still
 * changes what that object runs.
 */
package app.rx

import android.app.Activity
import android.app.Application
import android.os.Bundle

class LifecycleCallbacksBuilder {

    /**
     * Each field holds at most one lambda; calling the same on* method again replaces the earlier
     * one.
     */
    private var createdCallback: ((Activity, Bundle?) -> Unit)? = null
    private var destroyedCallback: ((Activity) -> Unit)? = null
    private var pausedCallback: ((Activity) -> Unit)? = null
    private var resumedCallback: ((Activity) -> Unit)? = null
    private var saveInstanceStateCallback: ((Activity, Bundle) -> Unit)? = null
    private var startedCallback: ((Activity) -> Unit)? = null
    private var stoppedCallback: ((Activity) -> Unit)? = null

    fun build(): Application.ActivityLifecycleCallbacks {
        return object : Application.ActivityLifecycleCallbacks {
            /**
             * savedInstanceState is passed through unchanged; Android gives null when the activity
             * starts fresh rather than being recreated.
             */
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                createdCallback?.invoke(activity, savedInstanceState)
            }

            override fun onActivityDestroyed(activity: Activity) {
                destroyedCallback?.invoke(activity)
            }

            override fun onActivityPaused(activity: Activity) {
                pausedCallback?.invoke(activity)
            }

            override fun onActivityResumed(activity: Activity) {
                resumedCallback?.invoke(activity)
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
                saveInstanceStateCallback?.invoke(activity, outState)
            }

            override fun onActivityStarted(activity: Activity) {
                startedCallback?.invoke(activity)
            }

            override fun onActivityStopped(activity: Activity) {
                stoppedCallback?.invoke(activity)
            }
        }
    }

    fun onCreated(callback: (Activity, Bundle?) -> Unit) {
        createdCallback = callback
    }

    fun onDestroyed(callback: (Activity) -> Unit) {
        destroyedCallback = callback
    }

    fun onPaused(callback: (Activity) -> Unit) {
        pausedCallback = callback
    }

    fun onResumed(callback: (Activity) -> Unit) {
        resumedCallback = callback
    }

    fun onSaveInstanceState(callback: (Activity, Bundle) -> Unit) {
        saveInstanceStateCallback = callback
    }

    fun onStarted(callback: (Activity) -> Unit) {
        startedCallback = callback
    }

    fun onStopped(callback: (Activity) -> Unit) {
        stoppedCallback = callback
    }
}
