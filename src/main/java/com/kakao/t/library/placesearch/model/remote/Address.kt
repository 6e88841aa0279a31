/*
 * Internal record for one address in a remote reply, with identifiers, display name, coordinates,
 * type and an optional zone_no.
 */
package com.kakao.t.library.placesearch.model.remote

internal data class Address(val idx: Int,
                            val id: String,
                            val name: String,
                            val lat: Double,
                            val lng: Double,
                            val type: String,
                            val zone_no: String?)
