/*
 * Holds the policy values a remote source supplies: fees, cancellation settings, claims, popups,
 * chat templates and guide sentences.
 */
package com.kakao.splyt.data.model.remote

import com.kakao.splyt.data.model.remote.chat.ChatTemplateDto

/**
 * Property names stay in snake_case; nullable ones such as gates, noshow_claim and tip_popup may
 * be absent, while the other lists are never null.
 */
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
    val agree_popup: AgreePopupDto?,
    val chat_templates: List<ChatTemplateDto>,
    val tip_popup: TipPopupDto?,
    val status_guide_sentences: List<StatusGuideSentenceDto>,
)
