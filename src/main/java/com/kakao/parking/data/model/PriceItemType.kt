/*
 * Maps the API's price_type strings to constants; PriceItem compares them to tell ticket, time and
 * autopay prices apart.
 */
package com.kakao.parking.data.model

import com.google.gson.annotations.SerializedName

/**
 * price_type - 주차권 종류 구분코드(time_item, ticket_item, autopay_item)
 */
enum class PriceItemType {
    @SerializedName("time_item")
    TIME_ITEM,
    @SerializedName("ticket_item")
    TICKET_ITEM,
    @SerializedName("autopay_item")
    AUTOPAY_ITEM,
}
