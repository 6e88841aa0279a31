/*
 * Declares two Koin modules that register call, ride and route services and response mappers for
 * dependency injection. Every class except Retrofit is registered with factory and a no-argument
 * constructor. So each request through the container builds a fresh instance, and none of these
 * definitions pulls other dependencies from the container. Definitions resolve lazily, so their
 * order inside a module does not matter.
 */
package app.di24

import app.taxi.call2.CallCancelApi
import app.taxi.call2.CallLogApi
import app.taxi.call2.CallPropertiesApi
import app.taxi.call2.CallRepository
import app.taxi.call2.CallStateManager
import app.taxi.call2.CouponApi
import app.taxi.call2.DispatchApi
import app.taxi.call2.DispatchFailOptionApi
import app.taxi.call2.DriverRatingApi
import app.taxi.call2.DriverReportApi
import app.taxi.call2.EmergencyApi
import app.taxi.call2.FailOptionEventApi
import app.taxi.call2.MultiRouteApi
import app.taxi.call2.NoShowApi
import app.taxi.call2.PaymentMethodStore
import app.taxi.call2.PetApi
import app.taxi.call2.PopupApi
import app.taxi.call2.ProblemReportApi
import app.taxi.call2.RecommendationRepository
import app.taxi.call2.RideItemsRepository
import app.taxi.call2.RouteRepository
import app.taxi.call2.SafeReturnRepository
import app.taxi.call2.TaxiInfoApi
import call.TimeoutConfig
import ride.mapping.CallDispatchingFailMapper
import ride.mapping.HasOnGoingCallMapper
import ride.mapping.PetRideItemMapper
import ride.mapping.RideItemMapper
import ride.mapping.RideItemTypeGroupMapper
import ride.mapping.RideItemsMapper
import ride.mapping.RouteFareMapper
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit

val ServicesModule = module {
    factory { TimeoutConfig() }
    factory { CallStateManager() }
    factory { PaymentMethodStore() }
    factory { CallCancelApi() }
    factory { RideItemsRepository() }
    factory { MultiRouteApi() }
    factory { RecommendationRepository() }
    factory { CouponApi() }
    factory { RouteRepository() }
    factory { TaxiInfoApi() }
    factory { ProblemReportApi() }
    factory { DispatchFailOptionApi() }
    factory { FailOptionEventApi() }
    factory { NoShowApi() }
    factory { PopupApi() }
    // The qualifier is the only thing that distinguishes this definition. Its get() asks for an
    // unqualified Retrofit, so it does not resolve itself, and it fails at first use unless the
    // container holds such a definition. single caches that first result, so every request for the
    // "TaxiRetrofit" name shares one instance.
    single<Retrofit>(named("TaxiRetrofit")) { get() }
    factory { DriverRatingApi() }
    factory { EmergencyApi() }
    factory { DriverReportApi() }
    factory { CallLogApi() }
    factory { PetApi() }
    factory { CallPropertiesApi() }
    factory { DispatchApi() }
    factory { SafeReturnRepository() }
    factory { CallRepository() }
}

/**
 * Mappers are stateless here only in the sense that nothing is injected into them. Each request
 * still builds a new object.
 */
val MappersModule = module {
    factory { HasOnGoingCallMapper() }
    factory { CallDispatchingFailMapper() }
    factory { RideItemMapper() }
    factory { PetRideItemMapper() }
    factory { RideItemTypeGroupMapper() }
    factory { RideItemsMapper() }
    factory { RouteFareMapper() }
}
