/*
 * Builds a function that takes a select-car state and creates a car filtering dialog seeded with
 * that state's applied filter.
 */
package com.kakao.rentcar.presentation.inbooking.selectcar

import com.kakao.rentcar.presentation.inbooking.selectcar.filtering.CarFilteringDialog

internal fun SelectCarFragment.CarFilteringDialogFactory(): (SelectCarState) -> CarFilteringDialog {
    return { state: SelectCarState ->
        createCarFilteringDialog(state.appliedFilter)
    }
}
