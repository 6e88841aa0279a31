/*
 * Place categories, each carrying the exact string that toPlaceType matches against.
 */
package com.kakao.galnemex.domain.model.remote

enum class PlaceType(val value: String) {
    ETC("ETC"),
    AIRPORT("AIRPORT")
}
