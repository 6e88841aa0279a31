/*
 * Holds a region's string identifier and its name, with no conversion.
 */
package com.kakao.rentcar.data.entity

data class RegionVO(
    val id: String,
    val name: String,
)
