/*
 * Converts a ServicePolicyDto tree into the app's ServicePolicy model. toServicePolicy keeps the
 * product code and hands the nested PolicyDto to toPolicy, which builds a Policy2 by renaming
 * snake_case fields to camelCase and calling a converter for nested values. Gates, rolling image
 * info, no-show claim, agree popup and tip popup stay null when absent. Chat templates and status
 * guide sentences are mapped element by element, using the private helpers here for popups and
 * guide sentences.
 */
@file:JvmName("ServicePolicyDtoKt")

package com.kakao.splyt.data.model.remote

import app.model.AgreePopup
import app.model.Policy2
import app.model.RideStatus
import app.model.ServicePolicy
import app.model.StatusGuideSentence
import app.model.TipPopup
import app.model.toCancelReasons
import app.model.toClaim
import app.model.toClaims
import app.model.toCurrency
import app.model.toGates
import app.model.toRolling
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

internal fun ServicePolicyDto.toServicePolicy(): ServicePolicy =
    ServicePolicy(
        productCode = product_code,
        policy = policy.toPolicy()
    )

/**
 * Fees, discount amount, cancel seconds and cancel guide sentences are copied unchanged; only
 * nested objects go through converters.
 */
internal fun PolicyDto.toPolicy(): Policy2 {
    return Policy2(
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
        agreePopup = agree_popup?.toAgreePopup(),
        chatTemplates = chat_templates.map { it.toChatTemplate() },
        tipPopup = tip_popup?.toTipPopup(),
        statusGuideSentences = status_guide_sentences.map { it.toStatusGuideSentence() }
    )
}
