/*
 * Pairs a fare title with a price held as a Long.
 */
package com.kakao.splyt.dto

data class EstimatedFareDto(
        val title: String,
        val price: Long
)
