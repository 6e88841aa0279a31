/*
 * Registers in Koin every domain-to-presentation Mapper, each under a MappingKey qualifier built
 * from its source and target classes. Composite mappers such as DrivingMapper, MarkerMapper,
 * DispatchMapper and ClaimMapper get their child mappers by calling get with the child's key. So a
 * get key and the key of the matching registration must name the same class pair. Each entry is a
 * factory, so every lookup builds a new mapper and no state is shared between callers.
 */
package com.kakao.japantaxi.presentation.model.mapper

import ride.mapping.Mapper
import com.kakao.japantaxi.base.MappingKey
import com.kakao.japantaxi.domain.model.Canceled
import com.kakao.japantaxi.domain.model.Cancellation
import com.kakao.japantaxi.domain.model.Coupon
import com.kakao.japantaxi.domain.model.Currency
import com.kakao.japantaxi.domain.model.Marker
import com.kakao.japantaxi.domain.model.Point
import com.kakao.japantaxi.domain.model.PushMessage
import com.kakao.japantaxi.domain.model.StartEndPlace
import com.kakao.japantaxi.domain.model.Status
import com.kakao.japantaxi.domain.model.Unexpected
import com.kakao.japantaxi.domain.model.booking.Booking
import com.kakao.japantaxi.domain.model.payment.PaymentMethod
import com.kakao.japantaxi.domain.model.policy.Answer
import com.kakao.japantaxi.domain.model.policy.CancelReason
import com.kakao.japantaxi.domain.model.policy.Claim
import com.kakao.japantaxi.domain.model.policy.QuestionType
import com.kakao.japantaxi.domain.model.policy.Rolling
import com.kakao.japantaxi.presentation.model.AnswerModel
import com.kakao.japantaxi.presentation.model.CancelReasonModel
import com.kakao.japantaxi.presentation.model.CanceledModel
import com.kakao.japantaxi.presentation.model.CancellationModel
import com.kakao.japantaxi.presentation.model.ClaimModel
import com.kakao.japantaxi.presentation.model.CouponModel
import com.kakao.japantaxi.presentation.model.CurrencyModel
import com.kakao.japantaxi.presentation.model.DispatchModel
import com.kakao.japantaxi.presentation.model.DrivingModel
import com.kakao.japantaxi.presentation.model.MarkerModel
import com.kakao.japantaxi.presentation.model.PaymentMethodModel
import com.kakao.japantaxi.presentation.model.PointModel
import com.kakao.japantaxi.presentation.model.PushMessageModel
import com.kakao.japantaxi.presentation.model.QuestionTypeModel
import com.kakao.japantaxi.presentation.model.RollingModel
import com.kakao.japantaxi.presentation.model.StartEndPlaceModel
import com.kakao.japantaxi.presentation.model.StatusModel
import com.kakao.japantaxi.presentation.model.UnexpectedModel

import org.koin.dsl.module

/**
 * The qualifier is needed because generic type arguments are erased on the JVM. Mapper<Booking,
 * DrivingModel> and Mapper<Booking, StatusModel> would otherwise share one binding type. Only the
 * key's class pair tells them apart.
 */
val presentationMapperModule = module {
    // Booking maps to three targets here: DrivingModel, StatusModel and DispatchModel. Changing
    // either class in one of these keys makes lookups that still use the old pair fail to resolve.
    factory<Mapper<Booking, DrivingModel>>(MappingKey(Booking::class, DrivingModel::class)) {
        DrivingMapper(
            get(MappingKey(Status::class, StatusModel::class)),
            get(MappingKey(Canceled::class, CanceledModel::class)),
            get(MappingKey(Unexpected::class, UnexpectedModel::class))
        )
    }
    // The currency mapper is resolved through the key declared further down. Koin resolves
    // definitions when get runs, not in declaration order, so the order of entries in this block
    // does not matter.
    factory<Mapper<Cancellation, CancellationModel>>(MappingKey(Cancellation::class, CancellationModel::class)) {
        CancellationMapper(get(MappingKey(Currency::class, CurrencyModel::class)))
    }
    factory<Mapper<StartEndPlace, StartEndPlaceModel>>(MappingKey(StartEndPlace::class, StartEndPlaceModel::class)) {
        PlaceMapper()
    }
    factory<Mapper<Marker, MarkerModel>>(MappingKey(Marker::class, MarkerModel::class)) {
        MarkerMapper(
            get(MappingKey(Status::class, StatusModel::class)),
            get(MappingKey(Unexpected::class, UnexpectedModel::class))
        )
    }
    factory<Mapper<PushMessage, PushMessageModel>>(MappingKey(PushMessage::class, PushMessageModel::class)) {
        PushMessageMapper(get(MappingKey(Status::class, StatusModel::class)))
    }
    // StatusMapper takes no dependencies, but Driving, Marker, PushMessage, Canceled,
    // BookingToStatus and Dispatch mappers all depend on it. A new instance is built for each of
    // them.
    factory<Mapper<Status, StatusModel>>(MappingKey(Status::class, StatusModel::class)) {
        StatusMapper()
    }
    factory<Mapper<Point, PointModel>>(MappingKey(Point::class, PointModel::class)) {
        PointMapper()
    }
    factory<Mapper<Claim, ClaimModel>>(MappingKey(Claim::class, ClaimModel::class)) {
        ClaimMapper(
            get(MappingKey(Answer::class, AnswerModel::class)),
            get(MappingKey(QuestionType::class, QuestionTypeModel::class))
        )
    }
    factory<Mapper<Answer, AnswerModel>>(MappingKey(Answer::class, AnswerModel::class)) {
        AnswerMapper()
    }
    factory<Mapper<QuestionType, QuestionTypeModel>>(MappingKey(QuestionType::class, QuestionTypeModel::class)) {
        QuestionTypeMapper()
    }
    // This is declared with nullable type arguments, Canceled? to CanceledModel?, unlike most
    // entries. Callers therefore receive a mapper that accepts and may return null, and the key
    // still uses the non-null classes.
    factory<Mapper<Canceled?, CanceledModel?>>(MappingKey(Canceled::class, CanceledModel::class)) {
        CanceledMapper(get(MappingKey(Status::class, StatusModel::class)))
    }
    // The key's target is StatusModel, which differs from the Status-to-StatusModel entry only in
    // its source class. A get call that swaps Booking and Status selects the other mapper.
    factory<Mapper<Booking, StatusModel>>(MappingKey(Booking::class, StatusModel::class)) {
        BookingToStatusMapper(get(MappingKey(Status::class, StatusModel::class)))
    }
    // This needs the Status and Canceled mappers but not the Unexpected one, unlike the
    // DrivingModel mapping for the same Booking source.
    factory<Mapper<Booking, DispatchModel>>(MappingKey(Booking::class, DispatchModel::class)) {
        DispatchMapper(
            get(MappingKey(Status::class, StatusModel::class)),
            get(MappingKey(Canceled::class, CanceledModel::class))
        )
    }
    factory<Mapper<Rolling, RollingModel>>(MappingKey(Rolling::class, RollingModel::class)) {
        RollingMapper()
    }
    factory<Mapper<CancelReason, CancelReasonModel>>(MappingKey(CancelReason::class, CancelReasonModel::class)) {
        CancelReasonMapper()
    }
    factory<Mapper<Coupon, CouponModel>>(MappingKey(Coupon::class, CouponModel::class)) {
        CouponMapper()
    }
    factory<Mapper<PaymentMethod, PaymentMethodModel>>(MappingKey(PaymentMethod::class, PaymentMethodModel::class)) {
        PaymentMethodMapper()
    }
    // As with Canceled, the binding type is nullable while the key names the plain classes. It is
    // injected into both DrivingMapper and MarkerMapper.
    factory<Mapper<Unexpected?, UnexpectedModel?>>(MappingKey(Unexpected::class, UnexpectedModel::class)) {
        UnexpectedMapper()
    }
    // This is the only entry CancellationMapper depends on. Its key must keep the Currency and
    // CurrencyModel pair for that lookup to resolve.
    factory<Mapper<Currency, CurrencyModel>>(MappingKey(Currency::class, CurrencyModel::class)) {
        CurrencyMapper()
    }
}
