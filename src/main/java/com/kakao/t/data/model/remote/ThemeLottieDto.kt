/*
 * Remote top-tab theme whose field order drives destructuring in toStartupLazy.
 */
package com.kakao.t.data.model.remote

data class ThemeLottieDto(
        val id: Long,
        val code: String,
        val bg_color: String,
        val lottie_url: String?,
        val still_image_url: String?)
