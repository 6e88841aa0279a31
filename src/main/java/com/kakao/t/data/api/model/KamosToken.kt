/*
 * Carries one token string as a single-field model with no logic.
 */
package com.kakao.t.data.api.model

data class KamosToken(
    val token: String
)
