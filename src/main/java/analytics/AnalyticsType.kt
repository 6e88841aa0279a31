package analytics

/** The kind of tracking an [Analytics] setting asks for. */
enum class AnalyticsType {
    Default
}
