@file:JvmName("ServicePolicyDtoKt")

package com.kakao.splyt.data.model.remote

import app.model.AgreePopup
import model.Policy
import app.model.RideStatus
import app.model.ServicePolicy
import app.model.StatusGuideSentence
import app.model.TipPopup
import model.toCancelReasons
import model.toClaim
import model.toClaims
import model.toCurrency
import model.toGates
import model.toRolling
import com.kakao.splyt.data.model.remote.chat.toChatTemplate

private fun AgreePopupDto.toAgreePopup() = AgreePopup(
    is_use,
    title,
    contents
)

// Unrecognised status values fall back to UNKNOWN.
private fun StatusGuideSentenceDto.toStatusGuideSentence() = StatusGuideSentence(
    RideStatus.entries.firstOrNull { it.value == status } ?: RideStatus.UNKNOWN,
    sentences
)

private fun TipPopupDto.toTipPopup() = TipPopup(
    is_use,
    image_url
)

/**
 * Only renames product_code; all policy conversion happens in toPolicy.
 */
internal fun ServicePolicyDto.toServicePolicy(): ServicePolicy =
    ServicePolicy(
        productCode = product_code,
        policy = policy.toPolicy()
    )

/**
 * Nullable sections (gates, request image info, no-show claim, agree and tip popups) stay null.
 * Non-null lists map element by element, so empty lists give empty results.
 */
internal fun PolicyDto.toPolicy(): Policy {
    // during_request_image_info is exposed under the name rolling.
    return Policy(
        roaming_fee = roaming_fee,
        cancel_fee = cancel_fee,
        cancel_reasons = cancel_reasons.toCancelReasons(),
        gates = gates?.toGates(),
        discount_amount = discount_amount,
        cancel_sec = cancel_sec,
        currency = currency.toCurrency(),
        claims = claims.toClaims(),
        rolling = during_request_image_info?.toRolling(),
        noshow_claim = noshow_claim?.toClaim(),
        cancel_guide_sentences = cancel_guide_sentences,
        agreePopup = agree_popup?.toAgreePopup(),
        chat_templates = chat_templates.map { it.toChatTemplate() },
        tip_popup = tip_popup?.toTipPopup(),
        status_guide_sentences = status_guide_sentences.map { it.toStatusGuideSentence() }
    )
}
