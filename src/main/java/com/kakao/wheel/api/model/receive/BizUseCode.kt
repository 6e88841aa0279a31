/*
 * Carries a single nullable use-code hint string as plain data.
 */
package com.kakao.wheel.api.model.receive

data class BizUseCode (
        val use_code_hint: String?
)
