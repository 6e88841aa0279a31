/*
 * Holds a place's coordinate, its display name and an optional address.
 */
package com.kakao.parking.domain.model

import com.kakao.t.library.locationsearch.model.Coordinate

data class PlaceData(val coordinate: Coordinate, val displayName: String, val address: String?)
