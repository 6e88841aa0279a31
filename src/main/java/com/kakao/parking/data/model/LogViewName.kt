/*
 * Gson writes each constant as its Korean SerializedName label rather than its enum name.
 */
package com.kakao.parking.data.model

import com.google.gson.annotations.SerializedName

enum class LogViewName {
    @SerializedName("주차탭")
    CALL,

    @SerializedName("요금선택")
    SELECT_PRICE,

    @SerializedName("예약완료")
    MOVE_GUIDE,

    @SerializedName("주차중")
    PARKING
}
