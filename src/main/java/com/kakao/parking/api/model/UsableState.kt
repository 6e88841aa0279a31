/*
 * Usable states that Gson maps from snake_case strings.
 */
package com.kakao.parking.api.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

enum class UsableState : Serializable {
    @SerializedName("normal")
    NORMAL,
    @SerializedName("full")
    FULL,
    @SerializedName("no_price_item")
    NO_PRICE_ITEM;

    /**
     * Only NORMAL is pickable; FULL and NO_PRICE_ITEM both return false.
     */
    fun isPickable(): Boolean {
        return this == NORMAL;
    }
}
