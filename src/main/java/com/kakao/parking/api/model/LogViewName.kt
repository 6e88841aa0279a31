/*
 * Lists log view names that Gson writes as the SerializedName labels, not as the constant names.
 */
package com.kakao.parking.api.model

import com.google.gson.annotations.SerializedName

enum class LogViewName {
    @SerializedName("주차탭") CALL,
    @SerializedName("요금선택") SELECT_PRICE,
    @SerializedName("예약완료") MOVE_GUIDE,
    @SerializedName("주차중") PARKING,
}
