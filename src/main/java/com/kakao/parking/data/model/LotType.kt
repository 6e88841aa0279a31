/*
 * Lists lot kinds, each matched by Gson to the JSON string on its annotation.
 */
package com.kakao.parking.data.model

import com.google.gson.annotations.SerializedName

enum class LotType {
    @SerializedName("non")
    NON,
    @SerializedName("reserv")
    RESERV,
    @SerializedName("auto")
    AUTO,
    @SerializedName("plus")
    PLUS;
}
