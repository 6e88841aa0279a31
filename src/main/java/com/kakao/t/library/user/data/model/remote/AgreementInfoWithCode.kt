/*
 * Pairs a string code with its AgreementInfo state, as a data class.
 */
package com.kakao.t.library.user.data.model.remote

data class AgreementInfoWithCode(
    val code: String,
    val state: AgreementInfo,
)
