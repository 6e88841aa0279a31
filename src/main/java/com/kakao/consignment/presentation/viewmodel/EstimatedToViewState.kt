/*
 * Converts an estimated service item into a valid estimation state, copying the service list,
 * default service type and banner unchanged.
 */
package com.kakao.consignment.presentation.viewmodel

import com.kakao.consignment.domain.model.api.ConsignServiceItem

/*
 * Maps an estimated service item to a valid estimation state.
 */
internal object EstimatedToViewState : Function1<ConsignServiceItem, ConsignHomeViewModel.EstimationState> {
    /**
     * As a stateless singleton, this one instance can be passed wherever an item-to-state mapping
     * function is expected.
     */
    override fun invoke(estimated: ConsignServiceItem): ConsignHomeViewModel.EstimationState =
        ConsignHomeViewModel.EstimationState.Valid(
            estimationList = estimated.serviceItems,
            defaultServiceType = estimated.defaultServiceType,
            consignmentBanner = estimated.consignmentBanner,
        )
}
