/*
 * Holds the filter being edited on the filtering screen, starting from a default
 * InventoryCarFilter.
 */
package com.kakao.rentcar.presentation.inbooking.selectcar.filtering

import com.kakao.rentcar.domain.entity.InventoryCarFilter
import com.airbnb.mvrx.MavericksState

data class CarFilteringState(
    val visualFiltering: InventoryCarFilter = InventoryCarFilter(),
) : MavericksState
