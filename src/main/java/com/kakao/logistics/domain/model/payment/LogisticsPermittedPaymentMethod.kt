package com.kakao.logistics.domain.model.payment

import payment4.ConsignCallViewModel

object LogisticsPermittedPaymentMethod {

    /**
     * Built once on first access, and every later read returns that same array.
     */
    val normalTypes: Array<ConsignCallViewModel.PaymentMethodType> by lazy {
        arrayOf(
            ConsignCallViewModel.PaymentMethodType.CARD,
            ConsignCallViewModel.PaymentMethodType.TCARD,
            ConsignCallViewModel.PaymentMethodType.PHONE,
            ConsignCallViewModel.PaymentMethodType.FAMILY_SHARE
        )
    }

    /**
     * Same as normalTypes, except FAMILY_SHARE is left out.
     */
    val bizPersonalTypes: Array<ConsignCallViewModel.PaymentMethodType> by lazy {
        arrayOf(
            ConsignCallViewModel.PaymentMethodType.CARD,
            ConsignCallViewModel.PaymentMethodType.TCARD,
            ConsignCallViewModel.PaymentMethodType.PHONE,
        )
    }
    /**
     * EXTERN is the only permitted method here; card, phone and family share are never included.
     */
    val bizCorpAutoPayTypes: Array<ConsignCallViewModel.PaymentMethodType> by lazy {
        arrayOf(
            ConsignCallViewModel.PaymentMethodType.EXTERN
        )
    }
}
