package com.kakao.rentcar.presentation.inbooking.selectcar

import aq.ResourceIds
import cr.CarListArgs
import com.airbnb.mvrx.asMavericksArgs
import er.toRequiredBookingPreparingData
import ir.CarItem
import androidx.navigation.fragment.findNavController

/**
 * Opens the car list for the tapped car's model. It passes the preparing data, time policy,
 * applied filter and region. It does nothing while preparing data is null.
 */
internal fun SelectCarFragment.NavigateToCarListAction(carItem: CarItem): (SelectCarState) -> Unit {
    return { state: SelectCarState ->
        state.preparingData?.also { preparingData ->
            findNavController().navigate(
                ResourceIds.action_selectCarFragment_to_carListFragment,
                CarListArgs(
                    carItem.carModel,
                    preparingData.toRequiredBookingPreparingData(),
                    state.timePolicy,
                    state.appliedFilter,
                    args.region
                ).asMavericksArgs()
            )
        }
    }
}
