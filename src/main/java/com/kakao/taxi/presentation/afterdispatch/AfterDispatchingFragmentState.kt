package com.kakao.taxi.presentation.afterdispatch

import yG.b_2
import M5.c0_2
import M5.d0_2
import M5.u_2
import android.content.Intent
import taxi.ratings.TaxiEmergency
import taxi.ratings.TaxiEmergencyType

/**
 * All fields start at d0_2. emergencyTypes is derived in the body, so equals and copy ignore it,
 * and every copy recomputes it from getEmergencyAsync.
 */
data class AfterDispatchingFragmentState(
    val readyToConnectAndUseKakaoPay: b_2<Boolean> = d0_2,
    val createdKakaoPayConnectIntent: b_2<Intent> = d0_2,
    val cancelCallSuccess: b_2<Unit> = d0_2,
    val reportProblemSuccess: b_2<Unit> = d0_2,
    val getEmergencyAsync: b_2<TaxiEmergency> = d0_2,
    val postEmergencyAsync: b_2<Unit> = d0_2,
    val sendEmergencyMessageAsync: b_2<String> = d0_2,
    val isReadyForMakingBusinessCall : b_2<Boolean> = d0_2
) : u_2 {
    // Only a successfully loaded emergency result provides types
    val emergencyTypes: List<TaxiEmergencyType> =
        (getEmergencyAsync as? c0_2<TaxiEmergency>)?.invoke()?.types ?: emptyList()
}
