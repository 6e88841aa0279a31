/*
 * Shows the premium fare info layout as the body of a standard dialog, with an info icon and
 * ConfirmButton as the positive button.
 */
package com.kakao.wheel.presentation.fragment

import app.dialog.StandardDialogScope
import app.dialog.ImageSource
import databinding.PremiumFareInfoBinding

internal class PremiumFareInfoDialog(private val binding: PremiumFareInfoBinding) : (StandardDialogScope) -> Unit {
    override fun invoke(builder: StandardDialogScope) {
        with(builder) {
            icon(ImageSource.IconStyle.InfoIcon)
            customView(binding.root)
            positiveButton(ConfirmButton)
        }
    }
}
