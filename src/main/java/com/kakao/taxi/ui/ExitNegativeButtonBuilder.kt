package com.kakao.taxi.ui

import dialog.DialogBuilder.DialogButtonBuilder
import strings.StringResources

/**
 * Cancel button for the exit dialog; it dismisses and returns home.
 */
internal class ExitNegativeButtonBuilder(
    private val activity: CallFailActivity,
) : (DialogButtonBuilder) -> Unit {
    override fun invoke(negativeButton: DialogButtonBuilder) {
        negativeButton.text(StringResources.base_cancel)
        negativeButton.onClick(ExitDismissHomeListener(activity))
    }
}
