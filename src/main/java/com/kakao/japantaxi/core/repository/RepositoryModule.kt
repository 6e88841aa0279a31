/*
 * Registers each repository as a Koin singleton. Its mappers are picked by MappingKey: the source
 * class, the target class and a qualifier string that tells apart mappers for the same pair of
 * types.
 */
package com.kakao.japantaxi.core.repository

import com.kakao.japantaxi.base.MappingKey
import com.kakao.japantaxi.data.model.CouponData
import com.kakao.japantaxi.data.model.CurrencyData
import com.kakao.japantaxi.data.model.PlaceData
import com.kakao.japantaxi.data.model.booking.BookingData
import com.kakao.japantaxi.data.model.exception.DataException
import com.kakao.japantaxi.data.model.policy.PolicyData
import com.kakao.japantaxi.domain.model.Coupon
import com.kakao.japantaxi.domain.model.Currency
import com.kakao.japantaxi.domain.model.Place
import com.kakao.japantaxi.domain.model.booking.Booking
import com.kakao.japantaxi.domain.model.exception.DomainException
import com.kakao.japantaxi.domain.model.policy.Policy
import com.kakao.japantaxi.domain.model.Marker
import org.koin.dsl.module

val repositoryModule = module {
    single { PlaceRepository(get()) }
    single { TranslationRepository(get()) }
    // The first get() resolves the SharedPreferences by type; the other two are the mappers from
    // Place to PlaceData and back.
    single { PlaceHistoryStore(get(), get(MappingKey(Place::class, PlaceData::class, "")), get(MappingKey(PlaceData::class, Place::class, ""))) }
    single { PolicyRepository(get(), get(MappingKey(PolicyData::class, Policy::class, ""))) }
    single {
        CouponRepository(
            get(),
            get(MappingKey(CouponData::class, Coupon::class, "")),
            get(MappingKey(DataException::class, DomainException::class, "validation"))
        )
    }
    // Class literals carry no element types, so the key names only List to List. Whatever mapper
    // is registered under it becomes the history mapper.
    single { HistoryRepository(get(), get(MappingKey(List::class, List::class, ""))) }
    single {
        // The two plain get() calls resolve by type, first the JapanTaxiApi and then the
        // JourneyDataSource. The two DataException mappers differ only in their qualifier:
        // "validation" serves booking and retrying, and "cancel" serves reading, completing and
        // cancelling.
        BookingRepository(
            get(),
            get(),
            get(MappingKey(Place::class, PlaceData::class, "")),
            get(MappingKey(CurrencyData::class, Currency::class, "")),
            get(MappingKey(BookingData::class, Booking::class, "")),
            get(MappingKey(DataException::class, DomainException::class, "validation")),
            get(MappingKey(DataException::class, DomainException::class, "cancel")),
            get(MappingKey(Pair::class, Marker::class, ""))
        )
    }
}
