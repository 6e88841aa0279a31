/*
 * Plays a sound when the page requests the play_sound host, picking the sound from the type query
 * parameter.
 */
package com.kakao.pay.library.userawarewebview.view

import android.net.Uri
import android.webkit.WebView
import app.sound.playSound
import app.sound.SoundType

class PlaySoundHandler : SchemeHandler {
    override val host: String
        get() = "play_sound"

    override suspend fun processScheme(uri: Uri, fragment: UserAwareWebViewFragment, webView: WebView) {
        val soundType = uri.getQueryParameter("type") ?: "brand"
        // Only brand_warning selects the warning sound; a missing type, "brand" and any unknown
        // type all fall back to BrandSound.
        val finalType = when (soundType) {
            "brand_warning" -> SoundType.BrandWarnSound
            else -> SoundType.BrandSound
        }
        playSound(fragment.requireContext(), finalType)
    }
}
