/*
 * Bundles a cancel fee with a cancel reason, defaulting to the by-company car-change reason.
 */
package com.kakao.rentcar.domain.entity

data class CancelInfoByCompanyChangedCar(
    val cancelFee: CancelInfo.CancelFee,
    val cancelReason: CancelInfo.CancelReason = CancelInfo.CancelReason.reasonByCompanyChangeCar
)
