/*
 * Reference to PaymentSetupState's registerPaymentMethod Async, readable from any state instance.
 */
package com.kakao.t.library.paymentdialog.v2

import com.airbnb.mvrx.Async
import kotlin.reflect.KProperty1

internal val RegisterPaymentMethodProperty: KProperty1<PaymentSetupState, Async<Unit>> =
    PaymentSetupState::registerPaymentMethod
