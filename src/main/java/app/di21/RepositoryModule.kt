/*
 * Registers repositories, event buses and booking session state with Koin as singletons. The
 * location search, roaming and coupon repositories get their constructor arguments resolved from
 * the graph through get().
 */
package app.di21

import app.galnemex.push.CouponRepository
import app.galnemex.push.DriverLocationBus
import app.galnemex.push.EventBus
import app.galnemex.push.LocationSearchRepository
import app.galnemex.push.PushRepository2
import app.galnemex.push.RoamingRepository
import booking.session.BookingSessionState
import org.koin.dsl.module

val repositoryModule = module {
    single<LocationSearchRepository> { LocationSearchRepository(get(), get()) }
    single<RoamingRepository> { RoamingRepository(get(), get()) }
    // Because this is a single, every consumer that injects BookingSessionState shares the same
    // session object.
    single<BookingSessionState> { BookingSessionState() }
    single { EventBus() }
    single { PushRepository2() }
    single { DriverLocationBus() }
    single { CouponRepository(get()) }
}
