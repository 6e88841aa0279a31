/*
 * Wraps one non-null emergency message as an immutable value.
 */
package com.kakao.wheel.domain.model.api

data class Emergency(
        /**
         * 긴급 메시지
         */
        val message: String
)
