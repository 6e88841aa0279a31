/*
 * Gson-mapped record of one route option change for a call: an id, the call id, type and value
 * strings, and its creation and update times.
 */
package com.kakao.taxi.model

import com.google.gson.annotations.SerializedName

import java.util.Date

data class ChangeMultiRouteOption(
        @SerializedName("updatedAt") val updatedAt: Date,
        @SerializedName("createdAt") val createdAt: Date,
        @SerializedName("id") val id: Int,
        @SerializedName("callId") val callId: String,
        @SerializedName("type") val type: String,
        @SerializedName("value") val value: String
)
