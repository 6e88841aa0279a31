/*
 * Defines the contract for analytics and diagnostics: click, page-view and usage events tagged by
 * page and section, plus exception reporting and leveled logging. Optional fields default to null
 * or empty maps. Because the required section comes after defaulted parameters, callers must pass
 * it by name.
 */
package app.tracking

interface AnalyticsTracker {
  fun trackClickEvent(
    page: String,
    actionName: String,
    clickLayer1: String,
    clickLayer2: String? = null,
    clickLayer3: String? = null,
    clickCopy: String? = null,
    eventMeta: Map<String, Any?>? = null,
    section: String,
    customProps: Map<String, String> = emptyMap<String, String>()
  )

  fun trackPageView(
    page: String,
    actionName: String,
    pageMeta: Map<String, Any?>? = null,
    eventMeta: Map<String, Any?>? = null,
    customProps: Map<String, String> = emptyMap<String, String>(),
    locationProps: Map<String, Any?> = emptyMap<String, Any?>(),
    section: String
  )

  /**
   * Duration and scroll metrics are strings, so callers format the numbers themselves.
   */
  fun trackUsageEvent(
    page: String,
    duration: String,
    scrollPercent: String? = null,
    scrollHeight: String? = null,
    scrollTop: String? = null,
    scrollInnerHeight: String? = null,
    scrollBottom: String? = null,
    section: String,
    props: Map<String, String> = emptyMap<String, String>()
  )
  fun reportIssue(e : Exception)

  enum class LogLevel {
    DEBUG,
    VERBOSE,
    INFO,
    WARN,
    ERROR;
  }

  fun log(logLevel: LogLevel, msg: String)
}
