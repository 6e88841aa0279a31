/*
 * Sets the positive button's label to the confirm string and binds an OpenPlayStoreListener for
 * the same fragment, so tapping it launches the Play Store.
 */
package com.kakao.t.library.paymentdialog.v2

import app.dialog.StandardDialogScope
import app.resources8.StringIds

internal class PositiveButtonConfig(
    private val fragment: PaymentSetupDialogFragment
) : (StandardDialogScope.ButtonSpecBuilder) -> Unit {
    override fun invoke(buttonBuilder: StandardDialogScope.ButtonSpecBuilder) {
        with(buttonBuilder) {
            text(
                text = StringIds.base_confirm
            )

            onClick(
                listener = OpenPlayStoreListener(fragment)
            )
        }
    }
}
