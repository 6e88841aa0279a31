/*
 * Draws the free-parking row at the given index from items, then a divider unless that index is
 * the last one of freeParkingInfoList.
 */
package app.composite.poidetail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import app.design.typography.neutral6
import app.operatingtime.ParkingInfo

internal class FreeParkingItemContent(
    private val items: List<ParkingInfo.FreeParkingInfo>,
    private val freeParkingInfoList: List<ParkingInfo.FreeParkingInfo>,
) {
    @Composable
    fun LazyItemScope.Content(index: Int) {
        FreeParkingItem(items[index])

        // With five entries in freeParkingInfoList, indexes 0 to 3 get a divider and index 4 does
        // not.
        if (index != freeParkingInfoList.lastIndex) {
            Divider(color = neutral6)
        }
    }
}
