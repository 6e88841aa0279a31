/*
 * Identifies a call by its id and one of three service codes.
 */
package com.kakao.rentcar.common.domain.entity

data class InUseCall(
    val id: String,
    val serviceCode: ServiceCode
) {
    enum class ServiceCode {
        SHORT_TERM_RENTAL,
        CAR_SHARING,
        UNKNOWN
    }
}
