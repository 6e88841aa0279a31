/*
 * Pairs a required title with an optional description for driver verification.
 */
package com.kakao.rentcar.sharing.domain.entity

data class DriverVerifyInfo(
    val title: String,
    val description: String?
)
