package deeplink

/**
 * A logistics order deep link as the older departure screen reads it: an Init link carries the
 * departure to fill in (point, contact name and number, detail address).
 */
sealed class LogisticsOrderDeepLink {

    data class Init(val departure: Step) : LogisticsOrderDeepLink()

    data class Step(
        val lat: Double,
        val lng: Double,
        val name: String?,
        val number: String?,
        val detailAddress: String?,
    )
}
