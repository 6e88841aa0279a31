/*
 * Reference to PaymentSetupState's resultEvent field, whose DialogResult may be null.
 */
package com.kakao.t.library.paymentdialog.v2

import kotlin.reflect.KProperty1

internal val ResultEventProperty: KProperty1<PaymentSetupState, DialogResult?> =
    PaymentSetupState::resultEvent
