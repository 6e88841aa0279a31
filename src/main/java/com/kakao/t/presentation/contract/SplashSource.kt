package com.kakao.t.presentation.contract

import androidx.annotation.ColorInt
import com.kakao.t.data.api.model.Splash

/**
 * What the splash screen draws: the bundled default, the global one, or a custom one with its
 * logo url, optional promotional image (url and alignment) and background colour.
 */
sealed class SplashSource {
    object Default : SplashSource()

    object Global : SplashSource()

    data class Custom(
        val logo: String,
        val image: Pair<String, Splash.Align>?,
        @ColorInt val backgroundColor: Int
    ) : SplashSource()
}
