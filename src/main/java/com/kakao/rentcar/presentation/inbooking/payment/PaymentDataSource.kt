package com.kakao.rentcar.presentation.inbooking.payment

import com.kakao.rentcar.domain.entity.Booking
import com.kakao.rentcar.domain.entity.ChangeTimeResult
import com.kakao.rentcar.domain.entity.LocationInfo
import com.kakao.rentcar.domain.entity.Partner
import com.kakao.rentcar.domain.entity.SelectedCar
import java.time.ZonedDateTime
import payment2.PaymentSetupData
import payment4.Coupon2
import payment4.PaymentInfo
import payment4.PaymentProviders

/**
 * What the older in-booking payment screen asks of the server side: the payment method and
 * coupons for the chosen car, the rental company, the time policy, the cancel policy, the parking
 * note, the time change and the booking itself.
 */
interface PaymentDataSource {
    suspend fun getCoupons(state: PaymentState): List<Coupon2>

    suspend fun getInitialPaymentInfo(coupons: List<Coupon2>): PaymentInfo

    fun setLastUsedPaymentId(paymentId: String)

    suspend fun getPartner(partnerId: String): Partner?

    suspend fun getCancelPolicyUrl(): String

    suspend fun getTimePolicy(lat: Double, lng: Double): LocationInfo.TimePolicy

    suspend fun getDetailAddress(lat: Double, lng: Double): String?

    suspend fun saveDetailAddress(lat: Double, lng: Double, detailAddress: String)

    suspend fun changePickupDropOffDateTime(
        state: PaymentState,
        car: SelectedCar,
        pickupDatetime: ZonedDateTime,
        dropOffDatetime: ZonedDateTime,
    ): ChangeTimeResult

    suspend fun pay(state: PaymentState, paymentSetupData: PaymentSetupData): Booking

    suspend fun collectDebts(): PaymentProviders.PaymentMethod2
}
