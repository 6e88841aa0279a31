/*
 * Configures the positive button of PhoneCallConfirmDialog, with a base_confirm label and a click
 * that stores the checkbox state and phones the driver.
 */
package com.kakao.wheel.presentation.fragment

import app.wheel.databinding.HideUserNumberDialogBinding
import app.dialog.StandardDialogScope
import app.resources8.StringIds

/**
 * Positive button with bound view click.
 */
internal class PhoneCallConfirmButton(
    private val fragment: DrivingFragment,
    private val binding: HideUserNumberDialogBinding,
) : (StandardDialogScope.ButtonSpecBuilder) -> Unit {
    override fun invoke(builder: StandardDialogScope.ButtonSpecBuilder) {
        // The label is resolved to text through the fragment, whereas ConfirmButton passes the
        // resource id.
        builder.text(fragment.getString(StringIds.base_confirm))
        builder.onClick(PhoneCallConfirmClick(binding, fragment))
    }
}
