/*
 * Lists who or what cancelled a booking, with UNKNOWN for an undefined source.
 */
package com.kakao.splyt.domain.model

enum class CanceledBy {
    BILLING,
    RIDER,
    ERROR,
    DRIVER,
    /** Undefined */
    UNKNOWN
}
