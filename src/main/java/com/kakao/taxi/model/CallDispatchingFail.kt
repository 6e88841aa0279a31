/*
 * Holds a ride whose dispatch failed, plus optional alternative rides that Gson maps from JSON.
 */
package com.kakao.taxi.model

import com.google.gson.annotations.SerializedName

data class CallDispatchingFail(
        @SerializedName("current") val current: RideItem,
        @SerializedName("recommendations") val recommendations: List<RideItem>?)
