/*
 * Holds a list of failure reason strings; an empty list carries no reasons.
 */
package com.kakao.rentcar.sharing.data.entity

data class ReturnableCarStateVO(
    val fail_reasons: List<String>
)
