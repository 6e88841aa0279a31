/*
 * Holds the car filter being edited in the filter dialog. It is persisted through @PersistState
 * and starts from the args' initFilter or from an empty InventoryCarFilter.
 */
package com.kakao.rentcar.rental.presentation.inbooking.grouplist.filtering

import age.filter.ui.CarFilterDialogArgs
import com.airbnb.mvrx.PersistState
import com.airbnb.mvrx.MavericksState
import com.kakao.rentcar.rental.domain.entity.InventoryCarFilter

data class CarFilteringState(
    @PersistState val visualFiltering: InventoryCarFilter = InventoryCarFilter()
) : MavericksState {
    constructor(args: CarFilterDialogArgs) : this(args.initFilter)
}
