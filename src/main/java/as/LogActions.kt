package `as`

/** The fixed events of the older ride-abroad screens. */
object LogActions {

    /** The navigation (T home) icon of the riding screen, per booking status. */
    object NavigationActions {
        enum class Type(val label: String) {
            DISPATCHED("배차완료"),
            ARRIVING("곧도착"),
            ARRIVED("도착"),
            RIDING("운행중"),
        }

        fun action(type: Type) = AnalyticsEvent(
            "해외여행_T홈아이콘_${type.label}",
            platform = AnalyticsPlatform.TIARA
        )
    }
}
