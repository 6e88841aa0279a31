/*
 * States of a pick, which Gson maps to and from the lowercase JSON strings named in each
 * annotation.
 */
package com.kakao.parking.api.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

enum class PickState : Serializable {
    @SerializedName("picked") PICKED,
    @SerializedName("ready") READY,
    @SerializedName("failed") FAILED,
    @SerializedName("entered") ENTERED,
    @SerializedName("exited") EXITED,
    /**
     * The JSON value "service_in_use" keeps its underscores and maps to SERVICE_IN_USE.
     */
    @SerializedName("service_in_use") SERVICE_IN_USE,
    @SerializedName("completed") COMPLETED,
    @SerializedName("cancelled") CANCELLED
}
