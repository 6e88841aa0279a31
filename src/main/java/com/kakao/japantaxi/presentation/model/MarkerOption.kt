/*
 * Pairs a map of Google Maps markers keyed by type with one marker type and the MarkerOptions for
 * it.
 */
package com.kakao.japantaxi.presentation.model

import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import java.util.HashMap

data class MarkerOption(
    val marker: HashMap<MarkerType, Marker>,
    val markerType: MarkerType,
    val markerOptions: MarkerOptions
)
