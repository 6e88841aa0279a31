package com.kakao.t.presentation.view.activity

import com.kakao.t.ui.dialog.AlertDialogBuilder
import com.kakao.taxi.R

internal object PermissionDeniedDialogConfigurer : (AlertDialogBuilder) -> Unit {

    /**
     * Builds a message with a single confirm button and no negative button.
     */
    override fun invoke(dialog: AlertDialogBuilder) {
        dialog.message(R.string.home_voice_search_no_permission)
        dialog.positiveButton(ConfirmButtonConfigurer)
    }
}
