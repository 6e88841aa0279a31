/*
 * Parcelable place with identity, image, coordinates and address fields, so it can pass through
 * Android bundles.
 */
package com.kakao.galnemex.domain.model.remote

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Place(
    val name: String,
    val imageUrl: String,
    val placeId: String,
    val latitude: Double,
    val longitude: Double,
    val countryCode: String,
    val city: String,
    val address: String
): Parcelable
