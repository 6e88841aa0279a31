/*
 * Raw banner record whose fields stay strings until mapping; start_at and end_at must be
 * ZonedDateTime text or mapping throws.
 */
package com.kakao.t.library.pluginimpls.data.model.remote

data class BannersDto(
    val id: Long,
    val title: String,
    val sub_title: String,
    val da_type: String,
    val bg_color: String,
    val video_bg_color: String?,
    val image_url: String,
    val video_url: String,
    val expand_image_url: String,
    val expand_video_url: String,
    val landing_url: String,
    val start_at: String,
    val end_at: String
)
