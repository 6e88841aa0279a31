/*
 * Holds policy values: fees, cancel reasons and timing, currency and claims, plus nullable gates,
 * rolling images, no-show claim, guide sentences and agree popup.
 */
package com.kakao.splyt.data.dto

data class PolicyDto(
    val roaming_fee: Long,
    val cancel_fee: Long,
    val cancel_reasons: List<CancelReasonDto>,
    val gates: List<GateDto>?,
    val discount_amount: Long,
    val cancel_sec: Long,
    val currency: CurrencyDto,
    val claims: List<ClaimDto>,
    val during_request_image_info: RollingDto?,
    val noshow_claim: ClaimDto?,
    val cancel_guide_sentences: List<String>?,
    val agree_popup: AgreePopupDto?
)
