/*
 * Supplies a sample setup info with direct payment, no coupon, point use switched on and every
 * point amount set to zero.
 */
package app.payment

import app.paymentmethod.repository.FeatureSupport
import payment4.PaymentProviders
import payment4.TPointUser
import payment4.TPointState
import payment4.UseStatus

/**
 * usePoint is true and pointEnabled is ENABLED, so whether points enter getCalculatorResult
 * depends on the payment method and on TPointUser's minimum-amount check; the providers are built
 * from an empty map.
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
                        userId = "",
                        userStatus = TPointUser.UserStatus.NORMAL,
                        usePointPreset = false,
                        policy = TPointUser.Policy(0, 0, 0),
                        paymentAvailableAmount = 0,
                        pointEnabled = UseStatus.ENABLED,
                        unitAmount = 0,
                        totalAvailableAmount = 0,
                        minAmount = 0,
                        autoChargeUnitAmount = 0,
                    ),
            ),
        pointSupport = FeatureSupport.Support,
        couponSupport = FeatureSupport.Support,
        coupons = listOf(),
        originPrice = 0,
        paymentProviders = PaymentProviderContainer(PaymentProviders(mapOf(), 0.3), false, listOf()),
    )
