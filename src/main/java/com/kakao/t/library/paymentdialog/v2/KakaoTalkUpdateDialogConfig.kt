/*
 * Fills a system alert with the KakaoTalk latest-version message resource, then hands the positive
 * button to PositiveButtonConfig, which opens the Play Store on click.
 */
package com.kakao.t.library.paymentdialog.v2

import app.dialog.SystemAlertDialogScope
import app.resources8.StringIds

internal class KakaoTalkUpdateDialogConfig(
    private val fragment: PaymentSetupDialogFragment
) : (SystemAlertDialogScope) -> Unit {
    override fun invoke(systemAlertBuilder: SystemAlertDialogScope) {
        with(systemAlertBuilder) {
            message(
                messageResId = StringIds.base_kakaotalk_latest_version_required
            )

            positiveButton(
                newSpec = PositiveButtonConfig(fragment)
            )
        }
    }
}
