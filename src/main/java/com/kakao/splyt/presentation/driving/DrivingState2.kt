package com.kakao.splyt.presentation.driving

import app.coupon.Payment
import app.model.Claim
import app.model.Driver2
import app.model.FareRule
import app.model.RideStatus

/**
 * Sealed, so an exhaustive when over these states must handle every subtype; adding one forces
 * those whens to change.
 */
sealed class DrivingState2 {
    /**
     * As a data object this is one shared instance, equal only to itself.
     */
    data object None: DrivingState2()  // NOTE: 진행 중인 호출 없음
    data class ConfirmNumber(val status: RideStatus, val confirmNumber: String, val plateNumber: String) : DrivingState2()  // NOTE: 승차검증번호 확인
    data class NewDriverAssigned(val status: RideStatus, val bookingSrl: Long, val driver: Driver2, val createdAt: String) : DrivingState2()  // NOTE: 새로운 기사 배차
    data class DriverDetail(val status: RideStatus, val driver: Driver2) : DrivingState2()  // NOTE: 기사님 상세 보기

    data class SelectClaim(val bookingSrl: Long, val claimList: List<Claim>) : DrivingState2()
    /**
     * ConfirmClaim and EvveNia carry identical fields, so only the subtype tells them apart.
     */
    data class ConfirmClaim(val claim: Claim, val bookingSrl: Long) : DrivingState2()
    data class EvveNia(val claim: Claim, val bookingSrl: Long) : DrivingState2()

    data object NotSupportingChat: DrivingState2()

    // 가격정보
    data class FareInfo(
        val productImageUrl: String,
        val productTitle: String,
        val productDescription: String,
        val deposits: List<Payment>,
        val fareRule: FareRule,
        val willApplyCoupon: Boolean,
        val estimatedPrice: Long
    ) : DrivingState2()
}
