/*
 * Names which payment-method dialog to show as a closed set of states, so a when over them can be
 * exhaustive; each variant carries only its dialog's data, and None means no dialog.
 */
package com.kakao.t.platformcore.presenter.paymentmethod

import payment4.PaymentMethodInfo
import payment4.PaymentProviders

sealed class PaymentMethodDialogState {

    data class TCardSettingDialog(
        val tCard: PaymentProviders.PaymentMethod2.TCardMethod,
    ) : PaymentMethodDialogState()

    data class TCardNicknameSettingDialog(
        val tCard: PaymentProviders.PaymentMethod2.TCardMethod,
    ) : PaymentMethodDialogState()

    data class WarningDialog(
        val titleId: Int,
        val content: String,
    ) : PaymentMethodDialogState()

    data class PaymentMethodInfoDialog(
        val paymentMethodInfo: PaymentMethodInfo,
    ) : PaymentMethodDialogState()

    /**
     * The method may be null, so this state can be built from the provider type alone.
     */
    data class DeletePaymentMethodDialog(
        val method: PaymentProviders.PaymentMethod2?,
        val providerType: PaymentProviders.PaymentMethodType2,
    ) : PaymentMethodDialogState()

    data class WarningByResourceDialog(
        val titleId: Int,
        val contentId: Int,
    ) : PaymentMethodDialogState()

    data object None : PaymentMethodDialogState()
}
