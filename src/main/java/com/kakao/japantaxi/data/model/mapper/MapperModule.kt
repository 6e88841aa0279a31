/*
 * Registers Koin factories for the data-layer mappers. Each factory is bound to its Mapper<From,
 * To> type and to a MappingKey built from the source class, the target class and a third string
 * argument. As factories, they build a new mapper on every lookup.
 */
package com.kakao.japantaxi.data.model.mapper

import com.kakao.japantaxi.base.MappingKey
import ride.mapping.Mapper
import com.kakao.japantaxi.data.model.PlaceData
import com.kakao.japantaxi.data.model.PointData
import com.kakao.japantaxi.data.model.StartEndPlaceData
import com.kakao.japantaxi.data.model.booking.BookingData
import com.kakao.japantaxi.data.model.payment.PaymentMethodData
import com.kakao.japantaxi.domain.model.Place
import com.kakao.japantaxi.domain.model.Point
import com.kakao.japantaxi.domain.model.payment.PaymentMethod
import org.koin.dsl.module

val dataMapperModule = module {

    factory<Mapper<PlaceData, Place>>(MappingKey(PlaceData::class, Place::class, "")) { PlaceMapper() }

    factory<Mapper<PointData, Point>>(MappingKey(PointData::class, Point::class, "")) { PointMapper() }

    factory<Mapper<BookingData, StartEndPlaceData>>(MappingKey(BookingData::class, StartEndPlaceData::class, "")) {
        StartEndPlaceMapper()
    }

    // Unlike the entries above, this one maps from a domain type into a data type, so its key
    // lists the domain class first.
    factory<Mapper<PaymentMethod, PaymentMethodData>>(MappingKey(PaymentMethod::class, PaymentMethodData::class, "")) {
        PaymentMethodMapper()
    }
}
