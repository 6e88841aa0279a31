/*
 * Wraps a single user guide string as an immutable value.
 */
package com.kakao.rentcar.sharing.domain.entity

data class VelvoTix(
    val userGuide: String
)
