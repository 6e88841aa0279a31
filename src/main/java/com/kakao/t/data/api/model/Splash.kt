package com.kakao.t.data.api.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import org.threeten.bp.ZonedDateTime

data class Splash(
    val logo_image_url: String?,
    val custom_image_url: String?,
    val custom_image_align: Align?,
    val bg_color: String?,
    val start_at: ZonedDateTime,
    val end_at: ZonedDateTime,
    val updated_at: ZonedDateTime
) : Serializable {
    enum class Align {
        @SerializedName("left")
        START,
        @SerializedName("right")
        END,
        @SerializedName("center")
        CENTER,
        @SerializedName("match")
        MATCH
    }
}
