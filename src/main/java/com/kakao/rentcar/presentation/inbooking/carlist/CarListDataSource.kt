package com.kakao.rentcar.presentation.inbooking.carlist

import com.kakao.rentcar.domain.entity.BookingPreparingData
import com.kakao.rentcar.domain.entity.DriverMinAge
import com.kakao.rentcar.domain.entity.Inventory
import com.kakao.rentcar.domain.entity.LocationInfo
import com.kakao.rentcar.domain.entity.PaymentExtraInfo
import java.time.ZonedDateTime

/**
 * Where the older car list screen gets its data: the cars of one model for a pickup / drop-off,
 * what the payment screen needs for a chosen car, the pickup place's time policy and the usage
 * manual's address. The view model takes the one registered in Koin; with none registered its
 * requests fail, and the screen shows its error toast.
 */
interface CarListDataSource {
    suspend fun getCarModelCollection(
        carModelId: String,
        pickupDatetime: ZonedDateTime?,
        dropOffDatetime: ZonedDateTime?,
        lat: Double?,
        lng: Double?,
        driverMinAge: DriverMinAge?
    ): Inventory.CarModelCollection

    suspend fun getPaymentExtraInfo(
        carModelId: String,
        car: Inventory.Car,
        pickupInfo: BookingPreparingData.Information,
        dropOffInfo: BookingPreparingData.Information,
        driverMinAge: DriverMinAge?
    ): PaymentExtraInfo

    suspend fun getTimePolicy(lat: Double, lng: Double): LocationInfo.TimePolicy

    suspend fun getManualUrl(): String
}
