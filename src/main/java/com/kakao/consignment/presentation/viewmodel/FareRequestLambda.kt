package com.kakao.consignment.presentation.viewmodel

import com.kakao.consignment.domain.model.api.FareWithDiscountRate
import com.kakao.consignment.domain.model.api.ServiceType

internal class FareRequestLambda(
    private val model: ConsignHomeViewModel,
    private val serviceType: ServiceType,
    private val variant: Int
) : suspend () -> FareWithDiscountRate {
    /**
     * Each call queries originFareUseCase again with the serviceType and variant fixed at
     * construction and the model's current business group. No result is kept.
     */
    override suspend fun invoke(): FareWithDiscountRate {
        return model.getOriginFareUseCase.invoke(serviceType, variant, model.bizGroup?.id)
    }
}
