/*
 * Holds one chat message read from JSON: who wrote it, its text and when it was created.
 */
package com.kakao.taxi.model

import com.google.gson.annotations.SerializedName
import java.util.Date

data class ChatMessage(
    @SerializedName("writer_type")
    val writer: Writer,
    @SerializedName("content")
    val content: String,
    @SerializedName("created_at")
    val createdAt: Date
) {
    enum class Writer {
        @SerializedName("Driver")
        DRIVER,
        /**
         * Gson reads both "Passenger" and "User" as PASSENGER, but always writes "Passenger" back
         * out.
         */
        @SerializedName(value = "Passenger", alternate = ["User"])
        PASSENGER,
        @SerializedName("UserNotice")
        USER_NOTICE,
        @SerializedName("DriverNotice")
        DRIVER_NOTICE
    }
}
