/*
 * Pairs a fee with a reason that defaults to BY_COMPANY/CHANGE_CAR, so getCancelFee then returns
 * the company fee.
 */
package com.kakao.rentcar.rental.domain.entity

import com.kakao.rentcar.rental.domain.entity.CancelInfo.CancelFee
import com.kakao.rentcar.rental.domain.entity.CancelInfo.CancelReason

data class CancelInfoByCompanyChangedCar(
    val cancelFee: CancelFee,
    val cancelReason: CancelReason = CancelReason.reasonByCompanyChangeCar
)
