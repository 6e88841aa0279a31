/*
 * Immutable bundle of fees, cancel seconds, cancel reasons, currency, claims, gates and rolling
 * settings.
 */
package com.kakao.japantaxi.domain.model.policy

import com.kakao.japantaxi.domain.model.Currency

/**
 * noshowClaim is one required Claim, held apart from the claims list.
 */
data class Policy(
    val roamingFee: Long,
    val discountedFee: Long,
    val cancelFee: Long,
    val cancelSec: Long,
    val cancelReasons: List<CancelReason>,
    val currency: Currency,
    val claims: List<Claim>,
    val noshowClaim: Claim,
    val gates: List<Gate>,
    val rolling: Rolling
)
