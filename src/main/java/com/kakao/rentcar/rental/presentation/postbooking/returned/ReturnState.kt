/*
 * Screen state for the return flow: the booking, whether debts exist, and the debt-collection
 * result, which may be a null payment method. All three start Uninitialized.
 */
package com.kakao.rentcar.rental.presentation.postbooking.returned

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import com.kakao.rentcar.rental.domain.entity.Booking
import payment4.PaymentProviders

data class ReturnState(
  val bookingAsync: Async<Booking> = Uninitialized,
  val hasDebtsAsync: Async<Boolean> = Uninitialized,
  val collectDebtResultAsync: Async<PaymentProviders.PaymentMethod2?> = Uninitialized,
) : MavericksState
