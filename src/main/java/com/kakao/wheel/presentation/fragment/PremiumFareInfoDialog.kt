package com.kakao.wheel.presentation.fragment

import dialog.DialogBuilder
import dialog.DialogIcons
import databinding.PremiumFareInfoBinding

/**
 * The binding's root becomes the dialog body, with only a confirm button offered.
 */
internal class PremiumFareInfoDialog(private val binding: PremiumFareInfoBinding) : (DialogBuilder) -> Unit {
    override fun invoke(builder: DialogBuilder) {
        with(builder) {
            icon(DialogIcons.DialogIconSet.Premium)
            customView(binding.root)
            positiveButton(ConfirmButton)
        }
    }
}
