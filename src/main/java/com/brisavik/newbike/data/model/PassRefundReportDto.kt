/*
 * Bundles a user_pass_id, free-text content and a list of reason ids.
 */
package com.brisavik.newbike.data.model

data class PassRefundReportDto(
    val user_pass_id: String,
    val content: String,
    val pass_refund_reason_ids: List<String>
)
