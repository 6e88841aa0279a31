/*
 * Holds one pin record as received from a remote response: an id, product code, category, image
 * and link URLs, a start-to-end time window, an update time, and optional banner fields.
 */
package com.kakao.t.library.pluginimpls.data.model.remote

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.time.ZonedDateTime

data class PinDto(
    val id: Long,
    val product_code: String,
    val category: Category,
    val image_url: String,
    val origin_image_url: String?,
    val url: String?,
    val start_at: ZonedDateTime,
    val end_at: ZonedDateTime,
    val updated_at: ZonedDateTime,
    val banner_bg_color: String? = null,
    val banner_image_url: String? = null,
    val banner_landing_url: String? = null,
    val is_active_banner: Boolean
) : Serializable {
    enum class Category : Serializable {
        /**
         * With Gson, the JSON value "origin" becomes ORIGIN, and the other constants map from
         * their lowercase names the same way.
         */
        @SerializedName(value = "origin")
        ORIGIN,

        @SerializedName(value = "destination")
        DESTINATION,

        @SerializedName(value = "driver")
        DRIVER,
    }
}
