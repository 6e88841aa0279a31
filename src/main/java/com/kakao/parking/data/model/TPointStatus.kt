/*
 * Maps the wire values "ok" and "expired" onto two constants for Gson.
 */
package com.kakao.parking.data.model

import com.google.gson.annotations.SerializedName

enum class TPointStatus {
    @SerializedName("ok") REGISTERED,
    @SerializedName("expired") EXPIRED
}
