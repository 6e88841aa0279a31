package com.kakao.rentcar.sharing.data.entity.mapper

import com.kakao.rentcar.sharing.data.entity.CreateBookingDTO
import com.kakao.rentcar.sharing.domain.entity.CreateBookingData

/**
 * Both skip flags default to false, so user verification and device auth are skipped only when the
 * caller passes true.
 */
fun CreateBookingData.toCreateBookingDTO(
    skipUserVerify: Boolean = false,
    skipDeviceAuth: Boolean = false,
) = CreateBookingDTO(
    carId = this.carId,
    startStationId = this.startStationId,
    endStationId = this.endStationId,
    surgingRate = this.surgingRate,
    paymentMethodType = this.paymentMethodType,
    autoPayCardKey = this.autoPayCardKey,
    couponId = this.couponId,
    useAdditionalTpoint = this.useAdditionalTpoint,
    referrerAppScheme = this.referrerAppScheme,
    referrerPage = this.referrerPage,
    skipUserVerify = skipUserVerify,
    skipDeviceAuth = skipDeviceAuth,
)
