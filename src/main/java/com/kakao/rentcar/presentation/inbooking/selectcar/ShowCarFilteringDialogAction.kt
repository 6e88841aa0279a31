/*
 * Builds an action that logs the filter-page event and shows the car filtering dialog through the
 * child fragment manager under the tag "CarFilteringDialog".
 */
package com.kakao.rentcar.presentation.inbooking.selectcar

import com.kakao.rentcar.domain.entity.InventoryCarFilter
import com.kakao.rentcar.vertical.VerticalTracking

internal fun SelectCarFragment.ShowCarFilteringDialogAction(it: InventoryCarFilter): () -> Unit {
    return {
        VerticalTracking.DriverOptionEvents.showFilterPage()
        // The dialog is created only once and then reused, so the filter passed to later actions
        // does not reseed an existing dialog.
        if (carFilteringDialog == null) {
            carFilteringDialog = createCarFilteringDialog(it)
        }
        carFilteringDialog?.show(
            childFragmentManager,
            "CarFilteringDialog"
        )
    }
}
