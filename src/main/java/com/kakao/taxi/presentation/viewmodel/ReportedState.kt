/*
 * Mavericks state holding the taxi call shown as reported, or null if there is none.
 */
package com.kakao.taxi.presentation.viewmodel

import com.airbnb.mvrx.MavericksState
import com.kakao.taxi.model.TaxiCall

data class ReportedState(val taxiCall: TaxiCall? = null) : MavericksState
