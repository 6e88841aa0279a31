/*
 * Immutable Mavericks state holding return details, both as a nullable value and as an Async load,
 * plus two URL loads, a debt-collection result and two flags.
 */
package com.kakao.rentcar.presentation.postbooking.returned

import payment4.PaymentProviders
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import app.rental.ReturnInfo

/**
 * Every property has a default (null, false or Uninitialized), so the initial state needs no
 * arguments; updates replace it through copy.
 */
data class ReturnCompleteViewState(
    val returnInfo: ReturnInfo? = null,
    val returnInfoAsync: Async<ReturnInfo> = Uninitialized,
    val starRateVisibility: Boolean = false,
    val goHomeEvent: Boolean = false,
    val getManualUrlAsync: Async<String> = Uninitialized,
    val getInsuranceUrlAsync: Async<String> = Uninitialized,
    val collectDebtResultAsync: Async<PaymentProviders.PaymentMethod2> = Uninitialized,
): MavericksState
