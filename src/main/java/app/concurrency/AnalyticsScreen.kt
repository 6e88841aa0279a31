package app.concurrency

import analytics2.AnalyticsAdapter
import analytics2.ScreenTrackable

interface AnalyticsScreen : ScreenTrackable {
  /**
   * AppsFlyer 트래킹 시, 원활히 사용할 수 있도록 AppsFlyerEvent 또는 AppsFlyer trackPageViewValue 로
   * 활용되기 위한 스크린 네임 (ex. Home - 렌터카 홈, 렌터카 ; Home-Recommend-MainBanner-621)
   */
  val screenNameForAppsFlyer: String?

  override val screenName: String

  /**
   * Default section shared by all implementers unless overridden.
   */
  override val sectionName: String
    get() = "렌터카"

  override fun registerLoggingObserver(analyticsAdapter: AnalyticsAdapter) {
    super.registerLoggingObserver(analyticsAdapter)
    // Each call adds another observer, so registering twice logs every resume twice.
    lifecycle.addObserver(AppsFlyerLifecycleObserver(analyticsAdapter))
  }

  /**
   * trackPageViewValue 시, itemList 내 메타에 반영되기 위한 customPropertiesAppsFlyer
   */
  val appsFlyerEventValues: Map<String, String>
    get() = emptyMap()
}
