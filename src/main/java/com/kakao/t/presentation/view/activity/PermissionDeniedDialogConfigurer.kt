/*
 * Builds a system alert showing the voice-search no-permission message with a single
 * confirm-labelled positive button.
 */
package com.kakao.t.presentation.view.activity

import app.dialog.SystemAlertDialogScope
import com.kakao.taxi.R

internal object PermissionDeniedDialogConfigurer : (SystemAlertDialogScope) -> Unit {

    override fun invoke(dialog: SystemAlertDialogScope) {
        dialog.message(R.string.home_voice_search_no_permission)
        dialog.positiveButton(ConfirmButtonConfigurer)
    }
}
