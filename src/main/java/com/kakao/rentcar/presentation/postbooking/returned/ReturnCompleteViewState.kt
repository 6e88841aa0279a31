package com.kakao.rentcar.presentation.postbooking.returned

import payment.PaymentMethods
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import car.CarType

/**
 * All fields have defaults, so the state builds with no arguments; each Async field stays
 * Uninitialized until its request starts.
 */
data class ReturnCompleteViewState(
    val returnInfo: CarType? = null,
    val returnInfoAsync: Async<CarType> = Uninitialized,
    val starRateVisibility: Boolean = false,
    val goHomeEvent: Boolean = false,
    val getManualUrlAsync: Async<String> = Uninitialized,
    val getInsuranceUrlAsync: Async<String> = Uninitialized,
    val collectDebtResultAsync: Async<PaymentMethods.PaymentMethod2> = Uninitialized,
): MavericksState
