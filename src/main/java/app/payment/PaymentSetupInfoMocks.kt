package app.payment

import app.paymentmethod.repository.FeatureSupport
import payment4.PaymentProviders
import payment4.TPointUser
import app.model.Policy2
import payment4.TPointState
import payment4.UseStatus

/**
 * Points are turned on and ENABLED, but every amount is zero, no coupons exist and originPrice is
 * 0.
 */
val mockPaymentSetupInfo =
    PaymentSetupInfo(
        paymentMethod = PaymentMethodVO.DirectPaymentShortcut,
        selectedCoupon = null,
        pointState =
            TPointState(
                usePoint = true,
                pointInfo =
                    TPointUser(
                        message = "",
                        userStatus = TPointUser.UserStatus.NORMAL,
                        availableByUserStatus = false,
                        remainingPoint = Policy2(0, 0, 0),
                        cardNo = 0,
                        pointEnabled = UseStatus.ENABLED,
                        enabledMaxAmount = 0,
                        enabledMinAmount = 0,
                        remainingValidDays = 0,
                        availableAmount = 0,
                    ),
            ),
        pointSupport = FeatureSupport.Support,
        couponSupport = FeatureSupport.Support,
        coupons = listOf(),
        originPrice = 0,
        paymentProviders = PaymentProviderContainer(PaymentProviders(mapOf(), 0.3), false, listOf()),
    )
