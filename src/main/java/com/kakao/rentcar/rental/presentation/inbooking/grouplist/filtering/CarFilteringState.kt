package com.kakao.rentcar.rental.presentation.inbooking.grouplist.filtering

import age.filter.ui.CarFilterDialogArgs
import M5.W_2
import M5.u_2
import com.kakao.rentcar.rental.domain.entity.InventoryCarFilter

data class CarFilteringState(
    @W_2 val visualFiltering: InventoryCarFilter = InventoryCarFilter()
) : u_2 {
    /**
     * The editable filter starts as a copy of the caller's current filter.
     */
    constructor(args: CarFilterDialogArgs) : this(args.initFilter)
}
