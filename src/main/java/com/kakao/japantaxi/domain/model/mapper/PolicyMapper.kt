/*
 * Assembles the domain Policy from PolicyData. Currency, claims, gates, rolling image info and
 * cancel reasons are delegated to injected mappers, while fee and cancel-time fields are copied
 * directly. Lists are mapped element by element in their original order, so an empty list gives an
 * empty list.
 */
package com.kakao.japantaxi.domain.model.mapper

import ride.mapping.Mapper
import com.kakao.japantaxi.data.model.CurrencyData
import com.kakao.japantaxi.data.model.policy.CancelReasonData
import com.kakao.japantaxi.data.model.policy.ClaimData
import com.kakao.japantaxi.data.model.policy.GateData
import com.kakao.japantaxi.data.model.policy.PolicyData
import com.kakao.japantaxi.data.model.policy.RollingData
import com.kakao.japantaxi.domain.model.Currency
import com.kakao.japantaxi.domain.model.policy.CancelReason
import com.kakao.japantaxi.domain.model.policy.Claim
import com.kakao.japantaxi.domain.model.policy.Gate
import com.kakao.japantaxi.domain.model.policy.Policy
import com.kakao.japantaxi.domain.model.policy.Rolling

class PolicyMapper(
    private val currencyMapper: Mapper<CurrencyData, Currency>,
    private val claimMapper: Mapper<ClaimData, Claim>,
    private val gateMapper: Mapper<GateData, Gate>,
    private val rollingMapper: Mapper<RollingData, Rolling>,
    private val cancelReasonMapper: Mapper<CancelReasonData, CancelReason>
) : Mapper<PolicyData, Policy> {

    override fun map(input: PolicyData): Policy {
        // discountedFee is derived rather than read: roaming_fee minus discount_amount, so 500 and
        // 200 give 300. No lower bound is applied, so 200 and 500 give -300. The same claimMapper
        // serves both the claims list and the single noshow_claim.
        return Policy(
            roamingFee = input.roaming_fee,
            discountedFee = input.roaming_fee - input.discount_amount,
            cancelFee = input.cancel_fee,
            cancelSec = input.cancel_sec,
            cancelReasons = input.cancel_reasons.map { cancelReasonMapper.map(it) },
            currency = currencyMapper.map(input.currency),

            claims = input.claims.map { claimMapper.map(it) },
            noshowClaim = claimMapper.map(input.noshow_claim),
            gates = input.gates.map { gateMapper.map(it) },
            rolling = rollingMapper.map(input.during_request_image_info)
        )
    }

}
