/*
 * Serializable value for one banner: its order, kind and badge, texts whose soft variants default
 * to null, a landing URL and three image URLs.
 */
package com.kakao.t.library.pluginimpls.data.api.model

import java.io.Serializable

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
    val lottie_img_url: String
) : Serializable
