/*
 * Holds one dropoff_datetime string as its only value.
 */
package com.kakao.rentcar.rental.data.entity

data class ExtendReturnTimeDTO (
    val dropoff_datetime: String
)
