/*
 * Wraps a single user_guide string in an immutable data class.
 */
package com.kakao.rentcar.sharing.data.entity

data class VelvoTixVO(
    val user_guide: String
)
