/*
 * Holds one fare estimate as a title paired with a Long price.
 */
package com.kakao.splyt.data.dto

data class EstimatedFareDto(
    val title: String,
    val price: Long
)
