package com.kakao.t.data.api.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import org.threeten.bp.k_2

data class Splash(
    val logo_image_url: String?,
    val custom_image_url: String?,
    val custom_image_align: Align?,
    val bg_color: String?,
    val start_at: k_2,
    val end_at: k_2,
    val updated_at: k_2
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
