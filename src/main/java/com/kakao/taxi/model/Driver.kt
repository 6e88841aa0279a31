/*
 * Holds one driver's details as Gson reads them from JSON, with each @SerializedName giving the
 * JSON key, and is Parcelable so it can pass between Android components.
 */
package com.kakao.taxi.model

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

/**
 * Only name and phone are declared non-null, and rating is read from the rating_score key.
 */
@Parcelize
data class Driver(
    @SerializedName("id")
    val id: String?,
    @SerializedName("name")
    val name: String,
    @SerializedName("phone")
    val phone: String,
    @SerializedName("profile_image")
    val profileImage: String?,
    @SerializedName("rating_score")
    val rating: Double?,
    @SerializedName("group")
    val driverGroup: DriverGroup?,
    @SerializedName("company")
    val company: Company?,
    @SerializedName("driver_item")
    val driverItem: DriverItem?,
    @SerializedName("franchisor_service_name")
    val franchisorServiceName: String?
) : Parcelable
