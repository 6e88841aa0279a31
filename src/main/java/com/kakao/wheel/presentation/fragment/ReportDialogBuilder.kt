/*
 * Builds the report dialog: a warning icon, the binding's root as the custom body, and a positive
 * button labelled by ReportConfirmButtonBuilder.
 */
package com.kakao.wheel.presentation.fragment

import app.dialog.StandardDialogScope
import app.dialog.ImageSource
import databinding.ReportDialogBinding

internal class ReportDialogBuilder(
    private val binding: ReportDialogBinding
) : (StandardDialogScope) -> Unit {
    override fun invoke(builder: StandardDialogScope) {
        builder.icon(ImageSource.IconStyle.WarningIcon)
        builder.customView(binding.root)
        builder.positiveButton(ReportConfirmButtonBuilder)
    }
}
