/*
 * Models guidance for a place as a gate, an expected pickup point with angle, unavailable, or
 * none.
 */
package com.kakao.t.library.placesearch.model.local

import app.nowhere.model.GeoPoint

sealed class Guide {
    data class Gate(val location: GeoPoint, val flag: String?, val virtualLink:Boolean = false) : Guide()
    /**
     * When omitted, linkId defaults to null and roadCode to -1L.
     */
    data class ExpectedPickup(val location: GeoPoint, val angle: Float, val linkId: String? = null, val roadCode: Long = -1L) : Guide()
    object Unavailable : Guide()
    object None : Guide()
}
