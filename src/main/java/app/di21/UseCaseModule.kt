/*
 * Registers use case and push-dispatch constructors with Koin so they can be injected by type.
 * Each entry is a factory, so every request builds a fresh instance. Each instance's dependencies
 * are resolved through get() from the modules loaded alongside this one. A missing binding
 * surfaces only when the affected type is first requested, not when the module is declared.
 */
package app.di21

import app.location5.LocationFlowSource
import org.koin.dsl.module
import push4.PayloadDispatcher
import app.di3.googleLocationSearchRepository
import app.galnemex.push.DriverLocationBus
import app.usecase6.BookingSrlUpdater
import app.usecase6.CouponListUseCase
import app.usecase6.CreateRoamingBooking
import app.usecase6.DeepLinkBookingUseCase
import app.usecase6.FlightExtensionUpdater
import app.usecase.CancelBooking
import app.usecase6.GetBookingDetailUseCase
import app.usecase6.GetCategoryName
import app.usecase6.GetInitialPaymentInfo
import app.usecase6.GetRoamingEstimates
import app.usecase6.GetRoamingRecommendations
import app.usecase6.GetSavedData
import app.usecase6.GetZoneType
import app.usecase6.InitialLocationLogger
import app.usecase6.LocationSearchUseCase
import app.usecase6.RoamingSetup
import app.usecase6.ServiceAreaSearchUseCase
import app.usecase6.ServiceAreaUseCase

/**
 * Declaring the module only describes definitions; it has to be loaded into the Koin application
 * before any of these types can be injected.
 */
val useCaseModule = module {
    // Each bare get() is inferred from the type of the constructor parameter it fills, so the
    // number of get() calls must match the constructor's arguments.
    factory { GetSavedData(get()) }
    factory { RoamingSetup(get(), get(), get()) }
    factory { BookingSrlUpdater(get()) }
    factory { DeepLinkBookingUseCase(get(), get()) }
    factory { GetBookingDetailUseCase(get(), get()) }
    factory { CancelBooking(get(), get()) }
    factory { CreateRoamingBooking(get(), get(), get()) }
    factory { FlightExtensionUpdater(get(), get()) }
    factory { GetInitialPaymentInfo(get(), get(), get()) }
    factory {
        ServiceAreaUseCase(
            get(),
            get(),
            get(),
            get(),
        )
    }
    factory {
        ServiceAreaSearchUseCase(
            get(),
            get(),
            get(),
            get(),
        )
    }
    factory { GetRoamingEstimates(get(), get()) }
    factory { CouponListUseCase(get(), get()) }
    factory {
        // The named argument pins the resolved dependency to the catalogRepository parameter
        // regardless of parameter order.
        GetCategoryName(catalogRepository = get())
    }
    factory { GetZoneType(get(), get()) }
    factory {
        GetRoamingRecommendations(get(), get())
    }
    factory {
        // The qualifier selects one named repository binding, since resolving by type alone would
        // look for the unqualified definition instead.
        LocationSearchUseCase(
            get(qualifier = googleLocationSearchRepository),
            get<LocationFlowSource>()
        )
    }
    factory {
        InitialLocationLogger(
            get(),
            get()
        )
    }
    factory {
        // The explicit DriverLocationBus type argument makes Koin look up that exact binding
        // rather than inferring it from the parameter's declared type.
        PayloadDispatcher(
            pushRepository = get(),
            driverLocationRepository = get<DriverLocationBus>()
        )
    }
}
