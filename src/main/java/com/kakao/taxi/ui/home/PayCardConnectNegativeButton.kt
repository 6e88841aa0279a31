/*
 * Builds the pay-card dialog's negative button with the "no" text, wiring a
 * PayCardConnectCancelListener that holds the same dialog scope so it can read the checkbox on
 * click.
 */
package com.kakao.taxi.ui.home

import app.dialog.StandardDialogScope
import app.dialog.StandardDialogScope.ButtonSpecBuilder
import app.resources3.StringResourceIds

internal class PayCardConnectNegativeButton(
    private val dialog: StandardDialogScope,
    private val fragment: OptionDetailFragment
) : (ButtonSpecBuilder) -> Unit {
    override fun invoke(buttonSpecBuilder: ButtonSpecBuilder): Unit = with(buttonSpecBuilder) {
        text(StringResourceIds.taxi_no)
        onClick(
            PayCardConnectCancelListener(
                dialog = dialog,
                fragment = fragment
            )
        )
    }
}
