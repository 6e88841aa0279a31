/*
 * Makes the dialog cancelable and uses the police-types binding's root view as its custom content.
 */
package com.kakao.wheel.presentation.fragment

import app.dialog.StandardDialogScope
import app.wheel.databinding.PoliceTypesBinding

internal class ReportDialogCustomView(
    private val binding: PoliceTypesBinding
) : (StandardDialogScope) -> Unit {
    override fun invoke(builder: StandardDialogScope) {
        builder.cancelable(true)
        builder.customView(binding.root)
    }
}
