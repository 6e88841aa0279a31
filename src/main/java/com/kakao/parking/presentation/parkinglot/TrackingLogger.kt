/*
 * Logs one fixed event through the fragment's tiara when called.
 */
package com.kakao.parking.presentation.parkinglot

internal class TrackingLogger(private val fragment: ParkingLotFragment) : () -> Unit {
    override fun invoke() {
        fragment.tiara.log("주차_주차장_AI추천출발시간_닫기선택")
    }
}
