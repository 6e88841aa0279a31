/*
 * Holds one loyalty grade record in the remote format, with snake_case fields.
 */
package com.kakao.t.library.user.data.model.remote

import java.time.ZonedDateTime

data class LoyaltyDto(
    val grade_code: String,
    val grade_name: String,
    val icon_image_url: String,
    val last_acquisition_at: ZonedDateTime?
)
