/*
 * Logs an AppsFlyer event each time a lifecycle owner resumes, but only when that owner is an
 * AnalyticsScreen whose screenNameForAppsFlyer is not null.
 */
package app.concurrency

import analytics2.AnalyticsAdapter
import analytics2.AnalyticsEvent
import analytics2.logAppsflyer
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * 화면이 재개될 때 AppsFlyer 화면 이벤트를 기록한다.
 */
class AppsFlyerLifecycleObserver(
  private val analyticsAdapter: AnalyticsAdapter
) : DefaultLifecycleObserver {
  override fun onResume(owner: LifecycleOwner) {
    super.onResume(owner)
    // Owners that are not an AnalyticsScreen become null here, so the check below skips them
    // without logging.
    val screen = owner as? AnalyticsScreen
    if (screen?.screenNameForAppsFlyer != null) {
      analyticsAdapter.logAppsflyer(
        AnalyticsEvent.AppsFlyerEvent(screen.screenNameForAppsFlyer.toString(),
          screen.appsFlyerEventValues)
      )
    }
  }
}
