/*
 * Holds one front-popup content entry: a required type and description, plus an optional image, a
 * link and two call-to-action buttons.
 */
package com.kakao.t.data.model.remote

data class FrontPopupContentDto(
    val contents_type: String,
    val image_url: String?,
    val link_url: String?,
    val link_type: String?,
    val description: String,
    val call2action_background_color: String?,
    val call2action_button_1_text: String?,
    val call2action_button_1_url: String?,
    val call2action_button_2_text: String?,
    val call2action_button_2_url: String?
)
