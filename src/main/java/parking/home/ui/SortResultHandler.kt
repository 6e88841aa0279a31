/*
 * Turns the picker's result list into a sort filter and stores it in the deep-link view model's
 * filter state.
 */
package parking.home.ui

import app.parking.ui.ObreZa2
import app.ui3.PickerItem

class SortResultHandler(
    private val deepLinkViewModel: ParkingDeepLinkViewModel,
    private val event: ParkingDeepLinkViewModel.ParkingEvent
) : (List<PickerItem>) -> Unit {
    override fun invoke(result: List<PickerItem>) {
        // Each picker item becomes a SortOption that keeps its checked flag and both image URLs,
        // with the type parsed from its value.
        val sortResult = result.map {
            ObreZa2.Filter.ParkingSortItem.SortOption(
                type = ObreZa2.Filter.ParkingSortItem.SortType.from(it.value),
                isSelected = it.checked,
                darkImgUrl = it.darkImgUrl,
                imgUrl = it.imgUrl
            )
        }
        // The multiple flag comes from the ShowSortOptions event; other event kinds make the cast
        // throw. The type is the first checked option's, so [A unchecked, B checked, C checked]
        // gives B. With nothing checked, it falls back to RECOMMEND.
        deepLinkViewModel.updateFilterState(
            sort = ObreZa2.Filter.ParkingSortItem(
                multiple = (event as ParkingDeepLinkViewModel.ParkingEvent.ShowSortOptions).sort.multiple,
                type = sortResult.firstOrNull { it.isSelected }?.type ?: ObreZa2.Filter.ParkingSortItem.SortType.RECOMMEND,
                optionList = sortResult
            )
        )
    }
}
