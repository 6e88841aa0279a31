package com.kakao.rentcar.presentation.inbooking

import com.kakao.rentcar.presentation.inbooking.carlist.CarListDataSource
import com.kakao.rentcar.presentation.inbooking.payment.PaymentDataSource
import com.kakao.rentcar.presentation.inbooking.selectcar.SelectCarDataSource
import org.koin.core.module.Module
import org.koin.dsl.binds
import org.koin.dsl.module

/**
 * The plugin container's binding of the older in-booking screens' data (car selection, car list):
 * one OlderInBookingDataSource on the container's rent-a-car repositories, under both interfaces
 * the screens' view models look up.
 */
val olderInBookingModule: Module = module {
    single { OlderInBookingDataSource(get(), get(), get(), get(), get()) } binds arrayOf(SelectCarDataSource::class, CarListDataSource::class)
    single<PaymentDataSource> { OlderPaymentDataSource(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
}
