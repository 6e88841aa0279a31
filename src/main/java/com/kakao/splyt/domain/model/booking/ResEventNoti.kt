/*
 * Serializable booking event notice pairing an unexpected reason with an optional timestamp
 * string.
 */
package com.kakao.splyt.domain.model.booking

import java.io.Serializable

data class ResEventNoti(
    val event: UnexpectedReason,
    val createdAt: String? = null
) : Serializable {
    enum class UnexpectedReason {
        CUSTOMER_NOSHOW,
        DRIVER_REASSIGNED,
        /**
         * Fallback for unrecognized or missing reason codes.
         */
        UNKNOWN
    }
}
