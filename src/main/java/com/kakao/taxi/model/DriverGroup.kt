/*
 * Carries a driver group's type, read from the JSON type key, as a Parcelable.
 */
package com.kakao.taxi.model

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class DriverGroup(
    @SerializedName("type")
    val type: String
) : Parcelable
