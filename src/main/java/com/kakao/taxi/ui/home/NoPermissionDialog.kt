/*
 * Callback that shows the fragment's do-not-show-again info dialog with the voice search
 * no-permission message.
 */
package com.kakao.taxi.ui.home

import app.resources8.StringIds

class NoPermissionDialog(private val fragment: SearchFragment) : Function0<Unit> {
    override fun invoke() {
        fragment.showDoNotShowAgainInfoDialog(fragment.getString(StringIds.home_voice_search_no_permission))
    }
}
