/*
 * Reference to PaymentSetupState's registerPhoneWebviewUri Async, which holds a String once
 * successful.
 */
package com.kakao.t.library.paymentdialog.v2

import com.airbnb.mvrx.Async
import kotlin.reflect.KProperty1

internal val RegisterPhoneWebviewUriProperty: KProperty1<PaymentSetupState, Async<String>> =
    PaymentSetupState::registerPhoneWebviewUri
