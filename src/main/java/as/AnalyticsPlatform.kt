package `as`

/** The tracker an [AnalyticsEvent] of the older ride-abroad screens goes to. */
enum class AnalyticsPlatform {
    TIARA
}
