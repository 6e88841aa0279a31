/*
 * Builds the CreateBookingDTO request body from CreateBookingData, copying each field under its
 * snake_case name. The two skip flags are not part of the data object; they default to false and
 * are set only when a caller passes them explicitly.
 */
package com.kakao.rentcar.sharing.data.entity.mapper

import com.kakao.rentcar.sharing.data.entity.CreateBookingDTO
import com.kakao.rentcar.sharing.domain.entity.CreateBookingData

fun CreateBookingData.toCreateBookingDTO(
    skipUserVerify: Boolean = false,
    skipDeviceAuth: Boolean = false,
) = CreateBookingDTO(
    car_id = this.carId,
    start_station_id = this.startStationId,
    end_station_id = this.endStationId,
    surging_rate = this.surgingRate,
    payment_method_type = this.paymentMethodType,
    auto_pay_card_key = this.autoPayCardKey,
    coupon_id = this.couponId,
    use_additional_tpoint = this.useAdditionalTpoint,
    referrer_app_scheme = this.referrerAppScheme,
    referrer_page = this.referrerPage,
    skip_user_verify = skipUserVerify,
    skip_device_auth = skipDeviceAuth,
)
