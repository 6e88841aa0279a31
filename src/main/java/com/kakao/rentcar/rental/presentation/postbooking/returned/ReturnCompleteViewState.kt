/*
 * Screen state for the return-complete view: the return info and two URL strings, each
 * Uninitialized until its request runs.
 */
package com.kakao.rentcar.rental.presentation.postbooking.returned

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import app.rental.ReturnInfo

data class ReturnCompleteViewState(
  val returnInfoAsync: Async<ReturnInfo> = Uninitialized,
  val getManualUrlAsync: Async<String> = Uninitialized,
  val getInsuranceUrlAsync: Async<String> = Uninitialized,
) : MavericksState
