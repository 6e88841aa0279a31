package com.kakao.wheel.presentation.fragment

import app.dialog.StandardDialogScope
import dialog.DialogIcons
import databinding.ReportDialogBinding

internal class ReportDialogBuilder(
    private val binding: ReportDialogBinding
) : (StandardDialogScope) -> Unit {
    /**
     * Report dialog with an icon, the binding's root as body and one confirm button.
     */
    override fun invoke(builder: StandardDialogScope) {
        builder.icon(DialogIcons.DialogIconSet.ReportIcon)
        builder.customView(binding.root)
        builder.positiveButton(ReportConfirmButtonBuilder)
    }
}
