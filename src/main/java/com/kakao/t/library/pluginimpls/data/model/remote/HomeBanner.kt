/*
 * Describes one home banner's text, image URLs, landing URL and color, and Serializable allows
 * Java serialization.
 */
package com.kakao.t.library.pluginimpls.data.model.remote

import java.io.Serializable

/**
 * Only the two soft titles are optional, and they default to null.
 */
data class HomeBanner(
    val id: Int,
    val order: Int,
    val kind: String,
    val badge: String,
    val title: String,
    val sub_title: String,
    val title_soft: String? = null,
    val sub_title_soft: String? = null,
    val landing_url: String,
    val key_img_url: String,
    val bg_img_url: String,
    val lottie_img_url: String,
    val highlight_color: String
) : Serializable
