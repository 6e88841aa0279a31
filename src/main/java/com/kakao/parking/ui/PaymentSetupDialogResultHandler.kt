/*
 * Completion callback that accepts a Boolean and does nothing with it.
 */
package com.kakao.parking.ui

internal object PaymentSetupDialogResultHandler : (Boolean) -> Unit {
    override fun invoke(
        @Suppress("UNUSED_PARAMETER")
        isSettingChecked: Boolean
    ) {
    }
}
