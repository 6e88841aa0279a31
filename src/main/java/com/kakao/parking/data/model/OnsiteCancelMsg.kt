/*
 * Message text paired with a state that Gson reads from the annotated strings.
 */
package com.kakao.parking.data.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class OnsiteCancelMsg(
    @SerializedName("state") val state: State,
    @SerializedName("msg") val msg: String
) : Serializable {
    /**
     * Enums are Serializable by nature, so this field keeps the outer type serializable.
     */
    enum class State {
        @SerializedName("spot_pay")
        SPOT_PAY,

        @SerializedName("not_here")
        NOT_HERE
    }
}
