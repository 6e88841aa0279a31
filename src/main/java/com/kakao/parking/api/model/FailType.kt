package com.kakao.parking.api.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * relay 상태
 */
enum class FailType : Serializable {

    /**
     * 영구 relay 실패
     */
    @SerializedName("permanent_failed")
    PERMANENT_FAILED,

    /**
     * 일시 relay 실패
     */
    @SerializedName("transient_failed")
    TRANSIENT_FAILED
}
