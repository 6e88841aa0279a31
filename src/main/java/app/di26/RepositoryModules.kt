/*
 * Each getRepositoryModule call builds a new Koin module with one singleton per call bus
 * repository, with constructor arguments found by type through get(). Because they are singletons,
 * a repository and any state it keeps are shared by every user of the container until it closes.
 */
package app.di26

import app.booking.repository.ApplicationRepository
import app.booking.repository.AuthRepository
import app.booking.repository.BusLocationRepository
import app.booking.repository.BusRideController
import app.booking.repository.CardRepository
import app.booking.repository.CardStateHolder
import app.booking.repository.ConnectionRepository
import app.booking.repository.FareRepository
import app.booking.repository.KeypadRepository
import app.booking.repository.NoticeRepository
import app.booking.repository.PenaltyRepository
import app.booking.repository.PushRepository2
import app.booking.repository.ReservationRepository
import app.booking.repository.RouteRepository
import app.booking.repository.SeatControllerRepository
import app.booking.repository.WaitingQueueRepository
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The call bus repositories, one each, over the data sources of [DataSourceModules].
 */
object RepositoryModules {
    fun getRepositoryModule(): Module = module {
        single { ApplicationRepository(get()) }
        single { AuthRepository(get()) }
        single { BusLocationRepository(get()) }
        single { CardRepository(get()) }
        // CardStateHolder is built with no arguments, so it depends on no other binding. Being a
        // single, it gives every consumer the same instance.
        single { CardStateHolder() }
        single { ConnectionRepository(get(), get(), get()) }
        single { FareRepository(get()) }
        single { KeypadRepository(get()) }
        single { NoticeRepository(get()) }
        single { PenaltyRepository(get()) }
        // PushRepository2 takes four bindings and ConnectionRepository takes three. All their
        // types must be registered in the same container, or the first request fails.
        single { PushRepository2(get(), get(), get(), get()) }
        single { ReservationRepository(get()) }
        single { RouteRepository(get()) }
        single { SeatControllerRepository(get()) }
        single { WaitingQueueRepository(get()) }
        // One test ride at a time: the ride's state lives in this single instance.
        single { BusRideController(get(), get(), get(), get()) }
    }
}
