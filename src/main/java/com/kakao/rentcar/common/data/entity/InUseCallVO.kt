/*
 * Holds an id and a service code, both required non-null strings.
 */
package com.kakao.rentcar.common.data.entity

data class InUseCallVO (
    val id: String,
    val service_code: String
)
