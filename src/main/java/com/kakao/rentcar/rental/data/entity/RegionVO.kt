/*
 * Pairs a region's string id with its name.
 */
package com.kakao.rentcar.rental.data.entity

data class RegionVO(val id: String, val name: String)
