/*
 * Identifies a station by title, address and coordinates, and is parcelable so it can be passed in
 * Android bundles.
 */
package com.kakao.rentcar.sharing.domain.entity

import android.os.Parcelable
import com.kakao.t.library.core.model.LatLng
import kotlinx.parcelize.Parcelize

@Parcelize
data class Station(
    val id: String,
    val title: String,
    val address: String,
    val latLng: LatLng,
) : Parcelable
