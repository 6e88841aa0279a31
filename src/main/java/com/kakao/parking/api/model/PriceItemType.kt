package com.kakao.parking.api.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 주차권 타입 <br></br>
 * "time_item" 시간권<br></br>
 * "ticket_item" 주차권<br></br>
 */
enum class PriceItemType : Serializable {
    /**
     * Gson reads any string not listed here as null.
     */
    @SerializedName("time_item") TIME_ITEM,
    @SerializedName("ticket_item")  TICKET_ITEM;
}
