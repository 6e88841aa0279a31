/*
 * Shows the police type layout from a PoliceTypesBinding as a dialog's custom view, and lets the
 * dialog be cancelled.
 */
package com.kakao.wheel.presentation.fragment

import app.wheel.databinding.PoliceTypesBinding
import app.dialog.StandardDialogScope

/**
 * Police type dialog: cancelable(true) and customView(binding.root).
 */
internal class CustomViewDialog(
    private val binding: PoliceTypesBinding,
) : (StandardDialogScope) -> Unit {
    override fun invoke(scope: StandardDialogScope) {
        scope.cancelable(true)
        scope.customView(binding.root)
    }
}
