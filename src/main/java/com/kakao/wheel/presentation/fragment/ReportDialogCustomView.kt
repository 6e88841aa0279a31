package com.kakao.wheel.presentation.fragment

import dialog.DialogBuilder
import databinding.RentcarFragmentCarlistBinding

internal class ReportDialogCustomView(
    private val binding: RentcarFragmentCarlistBinding
) : (DialogBuilder) -> Unit {
    /**
     * Shows the binding's root as a cancelable dialog body.
     */
    override fun invoke(builder: DialogBuilder) {
        builder.cancelable(true)
        builder.customView(binding.root)
    }
}
