/*
 * Dialog setup that places the root view of the caller-supplied fare-info binding into the dialog
 * as its custom content.
 */
package com.kakao.wheel.presentation.fragment

import app.wheel.databinding.FareInfoDialogBinding
import app.dialog.StandardDialogScope

internal class CustomViewDialogSetup(
    private val binding: FareInfoDialogBinding,
) : (StandardDialogScope) -> Unit {
    override fun invoke(dialog: StandardDialogScope) {
        dialog.customView(binding.root)
    }
}
