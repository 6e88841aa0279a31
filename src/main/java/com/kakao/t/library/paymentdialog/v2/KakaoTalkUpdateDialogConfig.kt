package com.kakao.t.library.paymentdialog.v2

import alertdialog.SystemAlertDialogBuilder
import base.StringResources

internal class KakaoTalkUpdateDialogConfig(
    private val fragment: PaymentSetupDialogFragment
) : (SystemAlertDialogBuilder) -> Unit {
    /**
     * Builds the alert asking for the latest KakaoTalk version; its confirm button opens the Play
     * Store.
     */
    override fun invoke(systemAlertBuilder: SystemAlertDialogBuilder) {
        with(systemAlertBuilder) {
            message(
                messageResId = StringResources.base_kakaotalk_latest_version_required
            )

            positiveButton(
                buttonBuilderAction = PositiveButtonConfig(fragment)
            )
        }
    }
}
