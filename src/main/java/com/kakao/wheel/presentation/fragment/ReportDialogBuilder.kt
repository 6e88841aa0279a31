package com.kakao.wheel.presentation.fragment

import dialog.DialogBuilder
import dialog.DialogIcons
import databinding.ReportDialogBinding

internal class ReportDialogBuilder(
    private val binding: ReportDialogBinding
) : (DialogBuilder) -> Unit {
    /**
     * Report dialog with an icon, the binding's root as body and one confirm button.
     */
    override fun invoke(builder: DialogBuilder) {
        builder.icon(DialogIcons.DialogIconSet.ReportIcon)
        builder.customView(binding.root)
        builder.positiveButton(ReportConfirmButtonBuilder)
    }
}
