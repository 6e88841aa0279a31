/*
 * States a pick can take, each bound to a lowercase JSON string that Gson matches during parsing;
 * the multi-word SERVICE_IN_USE maps to service_in_use.
 */
package com.kakao.parking.data.model

import com.google.gson.annotations.SerializedName

enum class PickState {
    @SerializedName("picked")
    PICKED,

    @SerializedName("ready")
    READY,

    @SerializedName("failed")
    FAILED,

    @SerializedName("entered")
    ENTERED,

    @SerializedName("exited")
    EXITED,

    @SerializedName("service_in_use")
    SERVICE_IN_USE,

    @SerializedName("completed")
    COMPLETED,

    @SerializedName("cancelled")
    CANCELLED
}
