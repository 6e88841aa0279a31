/*
 * Builds a handler for removing one filter item. It flags the list to scroll to top, logs a
 * tracking event, then hands the item to the view model.
 */
package com.kakao.rentcar.presentation.inbooking.selectcar

import com.kakao.rentcar.vertical.VerticalTracking
import item.FilterItem

internal fun SelectCarFragment.RemoveFilterItemAction(): (FilterItem) -> Unit {
    return { filterItem: FilterItem ->
        shouldScrollToTop = true
        VerticalTracking.DriverOptionEvents.removeFilter()
        viewModel.removeFilterItem(filterItem)
    }
}
