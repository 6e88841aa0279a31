/*
 * Each getDataSourceModule call builds a new Koin module that declares one singleton per call bus
 * data source, with constructor arguments found by type through get(). The singletons are created
 * lazily on first request, so the services they need only have to be registered by then.
 */
package app.di26

import app.booking5.AuthFacade
import app.booking5.CardFacade
import app.booking5.FareDataSource
import app.booking5.KeypadDataSource
import app.booking5.LocationEventHub
import app.booking5.NoticeDataSource
import app.booking5.PenaltyDataSource
import app.booking5.PushDataSource
import app.booking5.ReservationFacade
import app.booking5.RouteRemoteDataSource
import app.booking5.SeatFacade
import app.booking5.UpdateChecker
import app.booking5.WaitingQueueManager
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The call bus data sources over the gateway services of serviceModule; the push and socket ones
 * share the plugin's coroutine scope and Json.
 */
object DataSourceModules {
    fun getDataSourceModule(): Module = module {
        single { AuthFacade(get()) }
        single { CardFacade(get()) }
        single { FareDataSource(get()) }
        single { KeypadDataSource(get()) }
        // LocationEventHub and PushDataSource take two bindings, WaitingQueueManager takes three,
        // and the others take one.
        single { LocationEventHub(get(), get()) }
        single { NoticeDataSource(get()) }
        single { PenaltyDataSource(get()) }
        single { PushDataSource(get(), get()) }
        single { ReservationFacade(get()) }
        single { RouteRemoteDataSource(get()) }
        single { SeatFacade(get()) }
        single { UpdateChecker(get()) }
        single { WaitingQueueManager(get(), get(), get()) }
    }
}
