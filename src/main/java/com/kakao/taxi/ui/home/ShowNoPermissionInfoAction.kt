/*
 * No-argument callback that shows the do-not-show-again info dialog with the voice search
 * no-permission message string.
 */
package com.kakao.taxi.ui.home

import app.resources8.StringIds as StringResources
private class ShowNoPermissionInfoAction(private val fragment: ReservationEditFragment) : () -> Unit {

    override fun invoke() {
        fragment.apply {
            showDoNotShowAgainInfoDialog(
                message = getString(StringResources.home_voice_search_no_permission),
            )
        }
    }
}
