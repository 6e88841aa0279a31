/*
 * Builds a function that takes the chosen car group and navigates from the select-car screen to
 * the car list, passing as Mavericks arguments the group's car model, the preparing data, the time
 * policy, the applied filter and the fragment's region.
 */
package com.kakao.rentcar.presentation.inbooking.selectcar

import com.kakao.taxi.R
import com.kakao.rentcar.presentation.inbooking.carlist.CarListArgs
import com.airbnb.mvrx.asMavericksArgs
import androidx.navigation.fragment.findNavController

internal fun SelectCarFragment.NavigateToCarListAction(carItem: CarGroupListItem.CarGroupViewModel): (SelectCarState) -> Unit {
    return { state: SelectCarState ->
        state.preparingData?.also { preparingData ->
            findNavController().navigate(
                R.id.action_selectCarFragment_to_carListFragment,
                CarListArgs(
                    carItem.carModel,
                    preparingData,
                    state.timePolicy,
                    state.appliedFilter,
                    args.region
                ).asMavericksArgs()
            )
        }
    }
}
