/*
 * Sets the positive button label of a standard dialog to the fragment's base confirm string;
 * StandardDialogConfigurator passes it to positiveButton.
 */
package com.kakao.logistics.feature.orderdetail

import app.dialog.StandardDialogScope.ButtonSpecBuilder
import app.resources8.StringIds

internal class ConfirmButtonTextConfigurator(private val fragment: OrderDetailMapContainerFragment) : (ButtonSpecBuilder) -> Unit {
    override fun invoke(builder: ButtonSpecBuilder) {
        builder.text(
            fragment.getString(StringIds.base_confirm)
        )
    }
}
