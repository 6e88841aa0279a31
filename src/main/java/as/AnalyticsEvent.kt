package `as`

/** An event of the older ride-abroad screens: its name, its properties and the tracker it goes to. */
data class AnalyticsEvent(
    val name: String,
    val properties: Map<String, String> = emptyMap(),
    val platform: AnalyticsPlatform,
)
