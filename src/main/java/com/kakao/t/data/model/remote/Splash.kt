/*
 * Describes one splash screen's media, styling and display window, with checks for whether the
 * current moment lies in that window and whether any content is set.
 */
package com.kakao.t.data.model.remote

import java.io.Serializable
import java.time.ZonedDateTime

data class Splash(
    val id: String? = null,
    val logo_image_v2_url: String?,
    val custom_image_v2_url: String?,
    val splash_type: String?,
    val title_image_url: String?,
    val video_url: String?,
    val bg_color: String?,
    val start_at: ZonedDateTime,
    val end_at: ZonedDateTime,
    val updated_at: ZonedDateTime,
    val video_expose_duration: Double?,
) : Serializable {
    /**
     * Reads the clock on every access, and both bounds are inclusive.
     */
    val isInTimeSplash: Boolean
        get() {
            val now = ZonedDateTime.now()
            return now >= start_at && now <= end_at
        }

    /**
     * Needs only one of these six fields to be non-null; id, the dates and video_expose_duration
     * are not checked.
     */
    val isValidSplash: Boolean
        get() = logo_image_v2_url != null ||
                custom_image_v2_url != null ||
                video_url != null ||
                title_image_url != null ||
                splash_type != null ||
                bg_color != null
}
