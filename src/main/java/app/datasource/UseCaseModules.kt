/*
 * Registers logistics use cases, validators and loaders in a Koin module so that other code can
 * inject them. Each `get()` asks Koin for a constructor argument, matched by the expected
 * parameter type, so every one of those types must be declared in some module loaded alongside
 * this one or resolution fails when the entry is first requested.
 */
package app.datasource

import com.kakao.logistics.domain.usecase.CreateLogisticsConvOrder
import com.kakao.logistics.domain.usecase.CreateLogisticsOrder
import com.kakao.logistics.domain.usecase.CreateLogisticsTempOrder
import com.kakao.logistics.domain.usecase.GetDeliveryItemList
import com.kakao.logistics.domain.usecase.GetQuickItemList
import com.kakao.logistics.domain.usecase.LogisticsGetPaymentPasswordCheckType
import com.kakao.logistics.domain.usecase.ValidCheckBizCreateOrder
import org.koin.dsl.module
import app.logistics.usecase.AddSearchHistoryUseCase
import app.logistics.usecase.AvailableItemsUseCase
import app.logistics.usecase.BestCouponUseCase
import app.logistics.usecase.CachedCouponLoader
import app.logistics.usecase.ClearSearchHistoryUseCase
import app.logistics.usecase.CouponFareCodeProvider
import app.logistics.usecase.CouponListUseCase
import app.logistics.usecase.DetailAddressValidator
import app.logistics.usecase.GetConfig
import app.logistics.usecase.GetConvGuideTexts
import app.logistics.usecase.GetConvOrderFare
import app.logistics.usecase.GetConvOrderFormsWithCoupon
import app.logistics.usecase.KoreaMobilePhoneValidator
import app.logistics.usecase.KoreanPhoneValidator
import app.logistics.usecase.OrderStatusChecker
import app.logistics.usecase.ResolveForceCoupon
import app.logistics.usecase.SearchHistoryUseCase
import app.logistics.usecase.UpdateSearchHistoryAddressUseCase
import app.logistics.usecase.UserNameValidator

/**
 * A `single` entry is built once when first requested and the same instance is reused for the
 * container's lifetime. A `factory` entry builds a new instance on every request.
 */
val useCaseModule = module {
    // Being a singleton, this instance and whatever it holds are shared by every class that
    // injects it.
    single { ClearSearchHistoryUseCase(get(), get()) }
    factory { LogisticsGetPaymentPasswordCheckType(get()) }
    factory { DetailAddressValidator(get()) }
    factory { UserNameValidator(get()) }
    factory { KoreanPhoneValidator(get()) }
    factory { KoreaMobilePhoneValidator(get()) }
    factory { AddSearchHistoryUseCase(get()) }
    factory { CreateLogisticsOrder(get(), get(), get()) }
    factory { CreateLogisticsTempOrder(get()) }
    factory { CreateLogisticsConvOrder(get(), get()) }
    factory { UpdateSearchHistoryAddressUseCase(get()) }
    factory { AvailableItemsUseCase(get()) }
    factory { BestCouponUseCase(get(), get(), get()) }
    factory { ResolveForceCoupon(get(), get()) }
    factory { GetDeliveryItemList(get(), get()) }
    factory { GetQuickItemList(get(), get()) }
    factory { ValidCheckBizCreateOrder(get(), get()) }
    // This entry takes no constructor arguments, so it resolves without any other declarations.
    // One instance is shared by all its users.
    single { CouponFareCodeProvider() }
    single { SearchHistoryUseCase(get()) }
    factory { CouponListUseCase(get(), get(), get()) }
    factory { OrderStatusChecker(get()) }
    factory { GetConvOrderFormsWithCoupon(get(), get()) }
    factory { GetConvOrderFare(get()) }
    factory { GetConvGuideTexts(get()) }
    // Singletons hold their injected dependencies for as long as the container lives, so any state
    // in them persists across requests.
    single { GetConfig(get()) }
    single { CachedCouponLoader(get()) }
}
