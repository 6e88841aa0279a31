/*
 * Holds an agreement code, whether it was agreed, and an optional state.
 */
package com.kakao.t.data.model.remote

data class AgreementRecordDto(
    val code: String,
    val agreed: Boolean,
    val state: AgreementRecordStateDto?,
)
