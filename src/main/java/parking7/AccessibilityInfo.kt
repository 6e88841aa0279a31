/*
 * Turns each parking lot into an accessibility UI entry.
 */
package parking7

import app.ui3.AccessibilityUiInfo

fun List<ParkingLotInfo>.getAccessibilityInfo(): List<AccessibilityUiInfo> {
    return mutableListOf<AccessibilityUiInfo>().apply {
        for (parking in this@getAccessibilityInfo) {
            // The entry uses the stringified item id and the lot name, keeping the input order.
            add(
                AccessibilityUiInfo(parking.parkingItem.id.toString(), parking.name)
            )
        }
    }
}
