/*
 * Free-parking deal at a place, read by Gson; freeType tells how to read freeValue: as minutes, a
 * price or a rate. Only placePhoto is declared nullable.
 */
package com.kakao.parking.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class FreeParkingInfo(
    @SerializedName("place_name_full")
    val placeNameFull: String,
    @SerializedName("condition")
    val condition: String,
    @SerializedName("free_parking")
    val freeParking: String,
    @SerializedName("place_photo")
    val placePhoto: String?,
    @SerializedName("free_type")
    val freeType: FreeType,
    @SerializedName("free_value")
    val freeValue: Int
) : Serializable
