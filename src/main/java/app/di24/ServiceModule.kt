/*
 * Registers Koin definitions for the taxi-call repositories and use cases. Every `get()` inside a
 * definition is resolved by the required constructor parameter type when the instance is built,
 * not when the module is declared. So declaration order here does not matter, but each needed type
 * must be defined in some loaded module.
 */
package app.di24

import app.dormelio.CallDispatchingFailOptionEvents
import app.dormelio.CallDispatchingFailRepository
import org.koin.dsl.module
import payment3.PaymentMethodStore
import taxi.recommendation.TaxiItemRecommendationsRepository
import app.call.repository2.CallLogRepository
import app.call.repository2.CallPropertiesRepository
import app.call.repository2.CallRepository
import app.call.repository2.CouponRepository
import app.call.repository2.DriverRatingAttributesRepository
import app.call.repository2.EmergencyRepository
import app.call.repository2.FeedbackRepository
import app.call.repository2.FrequentLocationUseCase
import app.call.repository2.LocationRepository
import app.call.repository2.NoShowRepository
import app.call.repository2.PetsRepository
import app.call.repository2.PopupRepository
import app.call.repository2.ReportRepository
import app.call.repository2.RideItemRouteRepository
import app.call.repository2.RideItemsUseCase
import app.call.repository2.RouteUseCase
import app.call.repository2.SafeReturnUseCase
import app.call.repository2.TaxiHomeRepository
import appointed.reservation.repo.AppointedReservationRepository
import app.safereturn.PostSafeReturnUseCase
import app.safereturn.PutSafeReturnUseCase

/**
 * Each `single` builds one instance the first time it is requested and hands that same instance to
 * every later request in the same Koin container.
 */
val ServiceModule = module {

    single { TaxiHomeRepository(get()) }

    single { PaymentMethodStore(get()) }

    // This name is fully qualified because the imported TaxiHomeRepository is a different class
    // from package app.call.repository2. Their types differ, so both singletons coexist.
    single { app.taxi.home.TaxiHomeRepository(get()) }

    // The two `get()` calls resolve separately, one per constructor parameter type, so the
    // parameters may receive different objects.
    single { CallRepository(get(), get()) }

    single { RideItemsUseCase(get(), get(), get()) }

    single { RideItemRouteRepository(get(), get()) }

    single { TaxiItemRecommendationsRepository(get()) }

    single { CouponRepository(get()) }

    single { RouteUseCase(get()) }

    single { LocationRepository(get()) }

    single { FeedbackRepository(get()) }

    single { CallDispatchingFailRepository(get(), get()) }

    single { CallDispatchingFailOptionEvents(get()) }

    single { NoShowRepository(get()) }

    single { PopupRepository(get()) }

    single { DriverRatingAttributesRepository(get()) }

    single { EmergencyRepository(get()) }

    single { ReportRepository(get()) }

    single { CallLogRepository(get()) }

    single { PetsRepository(get()) }

    single { CallPropertiesRepository(get()) }

    single { AppointedReservationRepository(get()) }

    single { SafeReturnUseCase(get()) }

    // Takes no constructor arguments, so building it needs no other definition from the container.
    single { FrequentLocationUseCase() }

}

// Safe-return use cases are created anew on every request.
val FactoryModule = module {

    // `factory` builds a new object on every request, and its `get()` runs again each time; a
    // dependency defined as `single` is still the shared instance.
    factory { PostSafeReturnUseCase(get()) }

    factory { PutSafeReturnUseCase(get()) }

}
