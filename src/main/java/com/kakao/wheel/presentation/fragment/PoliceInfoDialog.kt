/*
 * Builds an info dialog with the info icon, the FareGuideBinding layout as its custom view and a
 * base_confirm positive button.
 */
package com.kakao.wheel.presentation.fragment

import app.wheel.databinding.FareGuideBinding
import app.dialog.ImageSource
import app.dialog.StandardDialogScope

/**
 * StandardDialog builder: icon(InfoIcon), customView(binding.root), positiveButton { text(base_confirm) }.
 */
internal class PoliceInfoDialog(
    private val binding: FareGuideBinding,
) : (StandardDialogScope) -> Unit {
    override fun invoke(scope: StandardDialogScope) {
        scope.icon(ImageSource.IconStyle.InfoIcon)
        scope.customView(binding.root)
        // ConfirmButton sets only the label and attaches no click handler.
        scope.positiveButton(ConfirmButton)
    }
}
