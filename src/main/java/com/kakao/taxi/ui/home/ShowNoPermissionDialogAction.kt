/*
 * Zero-argument callback that opens the fragment's do-not-show-again info dialog with the
 * home_voice_search_no_permission string.
 */
package com.kakao.taxi.ui.home

import app.resources8.StringIds as StringResources
class ShowNoPermissionDialogAction(private val fragment: SearchFragment) : () -> Unit {
    override fun invoke() {
        fragment.showDoNotShowAgainInfoDialog(
            fragment.getString(StringResources.home_voice_search_no_permission)
        )
    }
}
