package com.kakao.t.library.paymentdialog.v2

import alertdialog.DialogBuilder
import base.StringResources

internal class PositiveButtonConfig(
    private val fragment: PaymentSetupDialogFragment
) : (DialogBuilder.DialogButtonBuilder) -> Unit {
    /**
     * The confirm button's click launches the Play Store through OpenPlayStoreListener.
     */
    override fun invoke(buttonBuilder: DialogBuilder.DialogButtonBuilder) {
        with(buttonBuilder) {
            text(
                textStringResId = StringResources.base_confirm
            )

            onClick(
                action = OpenPlayStoreListener(fragment)
            )
        }
    }
}
