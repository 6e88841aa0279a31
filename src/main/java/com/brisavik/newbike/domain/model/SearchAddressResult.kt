/*
 * Address search result, made Parcelable by kotlinx.parcelize so it can travel in Android bundles.
 */
package com.brisavik.newbike.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SearchAddressResult(
    val address: String,
    val isCurrentLocation: Boolean
) : Parcelable
