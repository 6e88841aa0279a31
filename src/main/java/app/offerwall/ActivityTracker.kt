/*
 * Counts how many activities are currently started and reacts to two lifecycle events. When one of
 * the offerwall activities, or the activity held as OfferwallSdk2.shared's tempActivity, resumes,
 * installed packages are re-checked. When the started count drops back to zero, the repository's
 * list and placement caches are marked dirty and an impression is sent. The object only receives
 * these calls once it is registered as the application's ActivityLifecycleCallbacks.
 */
package app.offerwall

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.ui5.Logger
import co.vellezo.offerwall.ui.activity.OfwDetailActivity
import co.vellezo.offerwall.ui.activity.OfwDetailWebViewActivity
import co.vellezo.offerwall.ui.activity.OfwListActivity
import co.vellezo.offerwall.ui.activity.OfwSupportActivity

object ActivityTracker : Application.ActivityLifecycleCallbacks {
    /**
     * Goes up on every onActivityStarted and down on every onActivityStopped, whatever the
     * activity type, so zero means no activity is between start and stop.
     */
    private var startedActivityCount = 0

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
        startedActivityCount += 1
    }

    /**
     * The branches are tried in order, so a tempActivity that is also one of the four listed
     * classes matches its class branch first; both paths call the same check. Any other activity
     * does nothing here.
     */
    override fun onActivityResumed(activity: Activity) {
        when {
            activity is OfwListActivity -> {
                OfferwallSdk2.checkInstallPackages()
            }
            activity is OfwDetailActivity -> {
                OfferwallSdk2.checkInstallPackages()
            }
            activity is OfwDetailWebViewActivity -> {
                OfferwallSdk2.checkInstallPackages()
            }
            activity is OfwSupportActivity -> {
                OfferwallSdk2.checkInstallPackages()
            }
            activity == OfferwallSdk2.shared?.tempActivity -> {
                OfferwallSdk2.checkInstallPackages()
            }
            else -> {
            }
        }
    }

    override fun onActivityPaused(activity: Activity) {
    }

    /**
     * All three branches run the same body, so every stop decrements. Example: the list screen
     * starts (1), a detail screen starts (2), the list stops (1), the detail stops (0), and only
     * that last stop flags both caches and sends one impression.
     */
    override fun onActivityStopped(activity: Activity) {
        when {
            activity is OfwListActivity -> {
                startedActivityCount -= 1
                if (startedActivityCount == 0) {
                    Logger.i("cache is dirty - background")
                    OfferwallSdk2.repository.cacheIsDirty = true
                    OfferwallSdk2.repository.placementCacheIsDirty = true
                    OfferwallSdk2.shared?.sendImpression()
                }
            }
            activity == OfferwallSdk2.shared?.tempActivity -> {
                startedActivityCount -= 1
                if (startedActivityCount == 0) {
                    Logger.i("cache is dirty - background")
                    OfferwallSdk2.repository.cacheIsDirty = true
                    OfferwallSdk2.repository.placementCacheIsDirty = true
                    OfferwallSdk2.shared?.sendImpression()
                }
            }
            else -> {
                startedActivityCount -= 1
                if (startedActivityCount == 0) {
                    Logger.i("cache is dirty - background")
                    OfferwallSdk2.repository.cacheIsDirty = true
                    OfferwallSdk2.repository.placementCacheIsDirty = true
                    OfferwallSdk2.shared?.sendImpression()
                }
            }
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }
}
