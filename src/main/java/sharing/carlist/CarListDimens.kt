/*
 * Fixed dp sizes for the car list and its sheet, including header-plus-items heights.
 */
package sharing.carlist

import androidx.compose.ui.unit.dp

object CarListDimens {
    val carListItemDividerHeight = 1.dp
    val carListItemHeight = 108.dp
    val carListHeaderItemHeight = 52.dp
    /**
     * 52 + 108 + 1 = 161dp.
     */
    val headerAndOneItemHeight = carListHeaderItemHeight + carListItemHeight + carListItemDividerHeight
    /**
     * 52 + 54 + 1 = 107dp.
     */
    val headerAndHalfItemHeight = carListHeaderItemHeight + (carListItemHeight / 2) + carListItemDividerHeight
    /**
     * 107 + 108 = 215dp.
     */
    val headerAndOneHalfItemHeight = headerAndHalfItemHeight + carListItemHeight

    val sheetContentTopPadding = 24.dp
}
