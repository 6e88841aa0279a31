/*
 * Immutable value holding a name, type and lat/lng pair; zone_no and hcode are nullable.
 */
package com.kakao.t.library.placesearch.data.model

data class Address(
        val idx: Int,
        val id: String,
        val name: String,
        val lat: Double,
        val lng: Double,
        val type: String,
        val zone_no: String?,
        val hcode: String? = null
)
