/*
 * Index-style accessor that returns the state's getCancelPolicyUrlAsync, read as
 * CancelPolicyUrlAsyncProperty[state].
 */
package com.kakao.rentcar.rental.presentation.postbooking.info

object CancelPolicyUrlAsyncProperty {
    operator fun get(state: PostBookingMainState) = state.getCancelPolicyUrlAsync
}
