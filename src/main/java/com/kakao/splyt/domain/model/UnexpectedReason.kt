/*
 * Lists unexpected outcomes: customer no-show, driver reassigned, or an unknown reason.
 */
package com.kakao.splyt.domain.model

enum class UnexpectedReason {
    CUSTOMER_NOSHOW,
    DRIVER_REASSIGNED,
    UNKNOWN
}
