/*
 * Invoked as a no-argument callback, shows the voice-search no-permission message in a dialog that
 * has a do-not-show-again option.
 */
package com.kakao.taxi.ui.home

import app.resources8.StringIds as StringResources
internal class VoiceSearchNoPermissionDialog(
    private val fragment: EditFragment
) : () -> Unit {
    override fun invoke() {
        val message = fragment.getString(StringResources.home_voice_search_no_permission)
        fragment.showDoNotShowAgainInfoDialog(message)
    }
}
