/*
 * Holds one action linked to a badge through badgeId, with counts, progress and optional
 * type-specific fields.
 */
package app.badge

data class BadgeAction(
    val accumulatedDistance: Int?,
    val actionCode: String,
    val actionId: Int,
    val amount: Int?,
    val badgeId: Int,
    val count: Int,
    val hourFrom: String?,
    val hourTo: String?,
    val performCount: Int?,
    val productType: String,
    val progress: Int?,
    val progressRate: Double,
    val title: String,
    val type: ActionType,
    val visitedProduct: String?
) {
    /**
     * Closed set of action kinds; valueOf on any name not listed here throws
     * IllegalArgumentException.
     */
    enum class ActionType {
        ACCUMULATED_DISTANCE,
        BADGE_ACQUISITION,
        ONE_TIME,
        USE_AMOUNT,
        USE_COUNT,
        USE_TIME,
        VISIT
    }
}
