package parking7

/**
 * Builds one entry per lot, in list order; an empty list gives an empty result. Id 45595 becomes
 * "45595".
 */
fun List<ParkingLotInfo>.getAccessibilityInfo(): List<AccessibilityUi.AccessibilityUiInfo> {
    return mutableListOf<AccessibilityUi.AccessibilityUiInfo>().apply {
        for (parking in this@getAccessibilityInfo) {
            add(
                AccessibilityUi.AccessibilityUiInfo(parking.parkingItem.id.toString(), parking.name)
            )
        }
    }
}
