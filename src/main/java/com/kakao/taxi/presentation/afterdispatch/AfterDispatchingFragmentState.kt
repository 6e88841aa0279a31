package com.kakao.taxi.presentation.afterdispatch

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.MavericksState
import android.content.Intent
import taxi.ratings.TaxiEmergency
import taxi.ratings.TaxiEmergencyTypes

/**
 * All fields start at Uninitialized. emergencyTypes is derived in the body, so equals and copy ignore it,
 * and every copy recomputes it from getEmergencyAsync.
 */
data class AfterDispatchingFragmentState(
    val readyToConnectAndUseKakaoPay: Async<Boolean> = Uninitialized,
    val createdKakaoPayConnectIntent: Async<Intent> = Uninitialized,
    val cancelCallSuccess: Async<Unit> = Uninitialized,
    val reportProblemSuccess: Async<Unit> = Uninitialized,
    val getEmergencyAsync: Async<TaxiEmergency> = Uninitialized,
    val postEmergencyAsync: Async<Unit> = Uninitialized,
    val sendEmergencyMessageAsync: Async<String> = Uninitialized,
    val isReadyForMakingBusinessCall : Async<Boolean> = Uninitialized
) : MavericksState {
    // Only a successfully loaded emergency result provides types
    val emergencyTypes: List<TaxiEmergencyTypes> =
        (getEmergencyAsync as? Success<TaxiEmergency>)?.invoke()?.types ?: emptyList()
}
