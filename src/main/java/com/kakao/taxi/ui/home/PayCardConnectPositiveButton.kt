/*
 * Builds the pay-card dialog's positive button with the card-connect message text, wiring a
 * PayCardConnectCheckedConfirmListener that shares the dialog scope to read its checkbox.
 */
package com.kakao.taxi.ui.home

import app.dialog.StandardDialogScope
import app.dialog.StandardDialogScope.ButtonSpecBuilder
import app.resources8.StringIds

internal class PayCardConnectPositiveButton(
    private val dialog: StandardDialogScope,
    private val fragment: OptionDetailFragment
) : (ButtonSpecBuilder) -> Unit {
    override fun invoke(buttonSpecBuilder: ButtonSpecBuilder): Unit = with(buttonSpecBuilder) {
        text(StringIds.taxi_pay_connect_card_message)
        onClick(
            PayCardConnectCheckedConfirmListener(
                dialog = dialog,
                fragment = fragment
            )
        )
    }
}
