/*
 * Registers every domain mapper in a Koin module, each under a MappingKey made of its source
 * class, target class and a qualifier string, with the qualifier empty except for the two
 * exception mappers. Each definition is cast to Mapper<*, *> so that all entries share one type
 * and are told apart only by their key. Composite mappers look up their parts with get and the
 * same key shape. A missing or mistyped key therefore shows up only when that mapper is first
 * resolved. A wrong generic type shows up only when the mapper is used.
 */
package com.kakao.japantaxi.domain.model.mapper

import ride.mapping.Mapper
import com.kakao.japantaxi.base.MappingKey
import com.kakao.japantaxi.data.model.CouponData
import com.kakao.japantaxi.data.model.CurrencyData
import com.kakao.japantaxi.data.model.PlaceData
import com.kakao.japantaxi.data.model.StartEndPlaceData
import com.kakao.japantaxi.data.model.UnexpectedData
import com.kakao.japantaxi.data.model.booking.BookingData
import com.kakao.japantaxi.data.model.booking.BookingResponse
import com.kakao.japantaxi.data.model.exception.DataException
import com.kakao.japantaxi.data.model.payment.PaymentMethodData
import com.kakao.japantaxi.data.model.policy.AnswerData
import com.kakao.japantaxi.data.model.policy.CancelReasonData
import com.kakao.japantaxi.data.model.policy.ClaimData
import com.kakao.japantaxi.data.model.policy.GateData
import com.kakao.japantaxi.data.model.policy.PolicyData
import com.kakao.japantaxi.data.model.policy.RollingData
import com.kakao.japantaxi.data.remote.model.PushMessageData
import com.kakao.japantaxi.domain.model.Coupon
import com.kakao.japantaxi.domain.model.Currency
import com.kakao.japantaxi.domain.model.Marker
import com.kakao.japantaxi.domain.model.Place
import com.kakao.japantaxi.domain.model.PushMessage
import com.kakao.japantaxi.domain.model.StartEndPlace
import com.kakao.japantaxi.domain.model.Status
import com.kakao.japantaxi.domain.model.Unexpected
import com.kakao.japantaxi.domain.model.booking.Booking
import com.kakao.japantaxi.domain.model.exception.DomainException
import com.kakao.japantaxi.domain.model.payment.PaymentMethod
import com.kakao.japantaxi.domain.model.policy.Answer
import com.kakao.japantaxi.domain.model.policy.CancelReason
import com.kakao.japantaxi.domain.model.policy.Claim
import com.kakao.japantaxi.domain.model.policy.Gate
import com.kakao.japantaxi.domain.model.policy.Policy
import com.kakao.japantaxi.domain.model.policy.Rolling

import org.koin.dsl.module

val domainMapperModule = module {

    // Registered as single, so every consumer of currency mapping, including PolicyMapper and
    // BookingHistoryMapper, shares one CurrencyMapper instance.
    single(MappingKey(CurrencyData::class, Currency::class, "")) { CurrencyMapper() as Mapper<*, *> }

    // Because this is a single, the get calls inside run once, and the factory-scoped Claim,
    // Rolling and CancelReason mappers they return stay inside the one PolicyMapper for its whole
    // lifetime. The lookups rely on Koin resolving at get time, since ClaimData and
    // CancelReasonData are declared further down.
    single(MappingKey(PolicyData::class, Policy::class, "")) {
        val currencyMapper = get<Mapper<CurrencyData, Currency>>(MappingKey(CurrencyData::class, Currency::class, ""))
        val claimMapper = get<Mapper<ClaimData, Claim>>(MappingKey(ClaimData::class, Claim::class, ""))
        val gateMapper = get<Mapper<GateData, Gate>>(MappingKey(GateData::class, Gate::class, ""))
        val rollingMapper = get<Mapper<RollingData, Rolling>>(MappingKey(RollingData::class, Rolling::class, ""))
        val cancelReasonMapper = get<Mapper<CancelReasonData, CancelReason>>(MappingKey(CancelReasonData::class, CancelReason::class, ""))
        PolicyMapper(
            currencyMapper,
            claimMapper,
            gateMapper,
            rollingMapper,
            cancelReasonMapper
        ) as Mapper<*, *>
    }

    // Maps in the reverse direction, from domain Place to PlaceData, so its key lists Place first.
    single(MappingKey(Place::class, PlaceData::class, "")) { PlaceToDataMapper() as Mapper<*, *> }

    single(MappingKey(GateData::class, Gate::class, "")) { GateMapper() as Mapper<*, *> }

    // Registered as factory, so every lookup outside PolicyMapper builds a new RollingMapper.
    factory(MappingKey(RollingData::class, Rolling::class, "")) { RollingMapper() as Mapper<*, *> }

    // The unexpected mapper is requested with nullable type arguments, so a null UnexpectedData
    // can pass through it. It is still found under the non-null UnexpectedData to Unexpected key.
    factory(MappingKey(BookingData::class, Booking::class, "")) {
        val statusMapper = get<Mapper<String, Status>>(MappingKey(String::class, Status::class, ""))
        val unexpectedMapper = get<Mapper<UnexpectedData?, Unexpected?>>(MappingKey(UnexpectedData::class, Unexpected::class, ""))
        BookingMapper(statusMapper, unexpectedMapper) as Mapper<*, *>
    }

    factory(MappingKey(BookingResponse::class, StartEndPlaceData::class, "")) { BookingToPlaceDataMapper() as Mapper<*, *> }

    factory(MappingKey(StartEndPlaceData::class, StartEndPlace::class, "")) { DataToPlaceMapper() as Mapper<*, *> }

    factory(MappingKey(UnexpectedData::class, Unexpected::class, "")) { UnexpectedMapper() as Mapper<*, *> }

    // The key uses the raw Pair class, so it cannot tell Pair element types apart, and only one
    // Pair-to-Marker mapper can be registered here.
    factory(MappingKey(Pair::class, Marker::class, "")) {
        val statusMapper = get<Mapper<String, Status>>(MappingKey(String::class, Status::class, ""))
        val unexpectedMapper = get<Mapper<UnexpectedData?, Unexpected?>>(MappingKey(UnexpectedData::class, Unexpected::class, ""))
        MarkerMapper(statusMapper, unexpectedMapper) as Mapper<*, *>
    }

    factory(MappingKey(PushMessageData::class, PushMessage::class, "")) {
        val statusMapper = get<Mapper<String, Status>>(MappingKey(String::class, Status::class, ""))
        PushMessageMapper(statusMapper) as Mapper<*, *>
    }

    factory(MappingKey(ClaimData::class, Claim::class, "")) {
        val answerMapper = get<Mapper<AnswerData, Answer>>(MappingKey(AnswerData::class, Answer::class, ""))
        ClaimMapper(answerMapper) as Mapper<*, *>
    }

    factory(MappingKey(AnswerData::class, Answer::class, "")) { AnswerMapper() as Mapper<*, *> }

    // The status mappers are registered in both directions under separate keys. String to Status
    // is the one that Booking, Marker and PushMessage mapping depend on.
    factory(MappingKey(Status::class, String::class, "")) { StatusToDataMapper() as Mapper<*, *> }

    factory(MappingKey(String::class, Status::class, "")) { DataToStatusMapper() as Mapper<*, *> }

    // Both sides of the key are the erased List class, so this entry takes the one List-to-List
    // slot. Any other list mapper with an empty qualifier would collide with it.
    factory(MappingKey(List::class, List::class, "")) {
        val currencyMapper = get<Mapper<CurrencyData, Currency>>(MappingKey(CurrencyData::class, Currency::class, ""))
        BookingHistoryMapper(currencyMapper) as Mapper<*, *>
    }

    factory(MappingKey(CancelReasonData::class, CancelReason::class, "")) { CancelReasonMapper() as Mapper<*, *> }

    // The same DataException to DomainException pair is registered twice, and only the qualifier
    // string picks the mapper. Here validation selects ValidationExceptionMapper, and cancel below
    // selects CancelExceptionMapper.
    factory(MappingKey(DataException::class, DomainException::class, "validation")) { ValidationExceptionMapper() as Mapper<*, *> }

    factory(MappingKey(DataException::class, DomainException::class, "cancel")) { CancelExceptionMapper() as Mapper<*, *> }

    factory(MappingKey(CouponData::class, Coupon::class, "")) { CouponMapper() as Mapper<*, *> }

    factory(MappingKey(PaymentMethodData::class, PaymentMethod::class, "")) { PaymentMethodMapper() as Mapper<*, *> }
}
