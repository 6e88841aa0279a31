package com.kakao.japantaxi.core.repository

import com.kakao.japantaxi.core.network.api.JapanTaxiApi
import com.kakao.japantaxi.data.model.policy.PolicyData
import com.kakao.japantaxi.domain.model.Point
import com.kakao.japantaxi.domain.model.policy.Policy
import ride.mapping.Mapper

/**
 * The rules of a ride from a position, as the server sets them for its area.
 */
class PolicyRepository(
    private val api: JapanTaxiApi,
    private val policyMapper: Mapper<PolicyData, Policy>
) {
    suspend fun getPolicy(point: Point): Policy = call {
        policyMapper.map(api.getPolicy(point.latitude, point.longitude))
    }
}
