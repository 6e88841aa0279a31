/*
 * Groups a lot with its optional prediction and payment data as the input to
 * ParkingLotMapper.mapOf.
 */
package com.kakao.parking.domain.model

import com.kakao.parking.data.model.LotPredictResult
import com.kakao.parking.data.model.ParkingLot
import com.kakao.parking.delegates.payment.v2.model.PaymentData

data class ParkingLotParams(val parkingLot: ParkingLot, val lotPredictResult: LotPredictResult?, val paymentData: PaymentData?)
