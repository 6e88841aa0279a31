/*
 * Maps policy DTOs into domain models. A service policy maps its nested policy, and nested DTOs
 * are converted by their own to-functions.
 */
package com.kakao.splyt.domain.model

import com.kakao.splyt.data.dto.AgreePopupDto
import com.kakao.splyt.data.dto.PolicyDto
import com.kakao.splyt.data.dto.ServicePolicyDto

/**
 * Gates, the during-request image info, the no-show claim and the agree popup are nullable, so
 * `?.` keeps a null DTO field null. Cancel reasons, currency and claims are always converted.
 */
fun PolicyDto.toPolicy() =
    Policy(
        roamingFee = roaming_fee,
        cancelFee = cancel_fee,
        cancelReason = cancel_reasons.toCancelReasons(),
        gates = gates?.toGates(),
        discountAmount = discount_amount,
        cancelSec = cancel_sec,
        currency = currency.toCurrency(),
        claims = claims.toClaims(),
        duringRequestImageInfo = during_request_image_info?.toRolling(),
        noshowClaim = noshow_claim?.toClaim(),
        cancelGuide = cancel_guide_sentences,
        agreePopup = agree_popup?.toAgreePopup()
    )

fun ServicePolicyDto.toServicePolicy() =
    ServicePolicy(
        productCode = product_code,
        policy = policy.toPolicy()
    )

/**
 * Private because it is only used by toPolicy. It copies the three fields, with is_use renamed to
 * isUse.
 */
private fun AgreePopupDto.toAgreePopup() =
    AgreePopup(
        isUse = is_use,
        title = title,
        contents = contents
    )
