/*
 * Shows the fragment's do-not-show-again dialog with the voice-search no-permission message.
 */
package com.kakao.taxi.ui.home

import app.resources8.StringIds

private class NoPermissionInfoAction(
    private val fragment: EditFragment
) : () -> Unit {
    override fun invoke() {
        fragment.showDoNotShowAgainInfoDialog(fragment.getString(StringIds.home_voice_search_no_permission))
    }
}
