/*
 * Fills a dialog with the info icon, the fare-guide layout as its custom content, and
 * ConfirmButton as its positive button.
 */
package com.kakao.wheel.presentation.fragment

import app.wheel.databinding.FareGuideBinding
import app.dialog.ImageSource
import app.dialog.StandardDialogScope

internal class StandardDialogSetup(
    private val binding: FareGuideBinding,
) : (StandardDialogScope) -> Unit {
    override fun invoke(dialog: StandardDialogScope) {
        dialog.icon(ImageSource.IconStyle.InfoIcon)
        dialog.customView(binding.root)
        dialog.positiveButton(ConfirmButton)
    }
}
