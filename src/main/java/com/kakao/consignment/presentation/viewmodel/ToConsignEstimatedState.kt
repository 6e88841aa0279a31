/*
 * Stateless mapper that builds a Valid estimation state from a ConsignServiceItem, copying its
 * service items, default service type and banner in that order.
 */
package com.kakao.consignment.presentation.viewmodel

import com.kakao.consignment.domain.model.api.ConsignServiceItem

object ToConsignEstimatedState : Function1<ConsignServiceItem, ConsignHomeViewModel.EstimationState> {
    override fun invoke(estimated: ConsignServiceItem): ConsignHomeViewModel.EstimationState {
        return ConsignHomeViewModel.EstimationState.Valid(
            estimated.serviceItems,
            estimated.defaultServiceType,
            estimated.consignmentBanner
        )
    }
}
