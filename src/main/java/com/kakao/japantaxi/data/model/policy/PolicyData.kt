/*
 * Bundles fees, cancellation rules, currency, claim questions, gates and the during-request
 * rolling images into one policy.
 */
package com.kakao.japantaxi.data.model.policy

import com.kakao.japantaxi.data.model.CurrencyData

/**
 * noshow_claim is a single ClaimData kept apart from the claims list.
 */
data class PolicyData(
        val roaming_fee: Long, // 로밍 비용
        val discount_amount: Long, // 할인 금액
        val cancel_fee: Long, // 취소 수수료
        val cancel_sec: Long, // 취소 가능 시간(초)
        val cancel_reasons: List<CancelReasonData>,
        val currency: CurrencyData,
        val claims: List<ClaimData>,
        val noshow_claim: ClaimData,
        val gates: List<GateData>,

        val during_request_image_info: RollingData
)
