/*
 * Holds a region's identity, country, timezone and recommended places, and is Parcelable so it can
 * be passed between Android components.
 */
package com.kakao.galnemex.domain.model.remote

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Region(
    val srl: Long,
    val countryCode: String,
    val name: String,
    val timezone: String,
    val recommendationPlaces: List<Place>
) : Parcelable
