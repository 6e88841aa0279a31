/*
 * Fetches the origin fare for a service type and call value through the view model's use case.
 */
package com.kakao.consignment.presentation.viewmodel

import com.kakao.consignment.domain.model.api.FareWithDiscountRate
import com.kakao.consignment.domain.model.api.ServiceType

internal suspend fun ConsignHomeViewModel.fetchFare(
    serviceType: ServiceType,
    call: Int,
): FareWithDiscountRate {
    // bizGroup?.id passes null when no business group is set.
    return getOriginFareUseCase(serviceType, call, bizGroup?.id)
}
