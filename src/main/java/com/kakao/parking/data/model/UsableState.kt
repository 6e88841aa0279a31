/*
 * Gson mapping of three states: normal, full, or no price item.
 */
package com.kakao.parking.data.model

import com.google.gson.annotations.SerializedName

enum class UsableState {
    @SerializedName("normal") NORMAL,
    @SerializedName("full") FULL,
    @SerializedName("no_price_item") NO_PRICE_ITEM
}
