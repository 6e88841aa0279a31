package com.kakao.mdrt.presentation.reservation

sealed class ReservationEffect {
    /**
     * Means there is no effect to act on, unlike Fail.
     */
    data object None : ReservationEffect()

    data class Fail(val throwable: Throwable) : ReservationEffect()

    /**
     * 탑승 맵으로 이동한다.
     *
     * @param callId 콜의 id
     */
    data class ToBoardingMapScene(val callId: Long) : ReservationEffect()
}
