package analytics

/**
 * Which analytics a screen of a service reports to: the service's name as the trackers know it,
 * whether the build is a debug one, and the kind of tracking.
 */
data class Analytics(
    val appServiceName: String,
    val isDebug: Boolean,
    val type: AnalyticsType
)
