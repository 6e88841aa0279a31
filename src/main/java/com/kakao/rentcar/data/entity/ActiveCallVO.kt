/*
 * Holds one string identifier as an immutable value.
 */
package com.kakao.rentcar.data.entity

data class ActiveCallVO (
    val id: String,
)
