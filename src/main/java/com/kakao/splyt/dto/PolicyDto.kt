/*
 * Groups fees, cancellation rules, gates, currency, claims and popup data into one immutable
 * value; gates, noshow_claim and agree_popup may be null.
 */
package com.kakao.splyt.dto

data class PolicyDto(
    val roaming_fee:Long,
    val cancel_fee:Long,
    val cancel_reasons: List<CancelReasonDto>,
    val gates:List<GateDto>?,
    val discount_amount:Long,
    val cancel_sec:Long,
    val currency: CurrencyDto,
    val claims: List<ClaimDto>,
    val during_request_image_info: RollingDto?,
    val noshow_claim: ClaimDto?,
    val cancel_guide_sentences:List<String>?,
    val agree_popup:AgreePopupDto?
)
