/*
 * Registers the composite vertical's data layer in Koin as singletons: Retrofit service interfaces
 * first, then remote sources and repositories whose constructor arguments Koin fills by type
 * through get(). Several of these are bound to an interface type, so consumers must ask for that
 * interface and not for the implementation.
 */
package app.di.data

import app.api4.BookingApi
import app.api4.ElectroStationApi
import app.api4.ParkingApi
import app.api4.ValetExitApi
import app.booking9.ExitCarRepository as ExitCarRemoteDataSource
import app.composite.CompositeFacade
import app.composite.repository.CompositeRepository
import app.composite.storage.CompositePreferences
import app.composite.storage.ToolTipStoreAdapter
import app.data.remote.BookingRemoteDataSource
import app.data.repository.BookingRepositoryImpl
import app.electro.repository.ElectroRepository
import app.electro.repository2.ElectroStationRepositoryImpl
import app.electro6.ElectroStationRepository
import app.parking.remote.ParkingRemoteSource
import data.ExitCarRepository
import domain.ExitCarService
import domain.preference.PreferenceRepository
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module
import parking6.ParkingRepositoryImpl
import repository.ParkingRepository

/**
 * The composite vertical's data layer (the first of compositeModules). Its APIs are created from
 * the retrofit the composite's delegate hands in, so CompositeFacade.initialize must have run.
 */
val dataModule: Module = module {
    // Each API is created on its first request, so CompositeFacade.delegate is read at that point
    // and not when the module loads.
    single<BookingApi> { CompositeFacade.delegate.retrofit.create(BookingApi::class.java) }
    single<ParkingApi> { CompositeFacade.delegate.retrofit.create(ParkingApi::class.java) }
    single<ElectroStationApi> { CompositeFacade.delegate.retrofit.create(ElectroStationApi::class.java) }
    single<ValetExitApi> { CompositeFacade.delegate.retrofit.create(ValetExitApi::class.java) }

    // androidContext() fails unless the Koin application was started with an Android context.
    single { CompositePreferences(androidContext()) }
    single { BookingRemoteDataSource(get()) }
    single<CompositeRepository> { BookingRepositoryImpl(remote = get(), pref = get()) }

    single { ParkingRemoteSource(get()) }
    single<ParkingRepository> { ParkingRepositoryImpl(get()) }

    single { ElectroStationRepository(get()) }
    single<ElectroRepository> { ElectroStationRepositoryImpl(get()) }

    // ExitCarRemoteDataSource is an import alias for app.booking9.ExitCarRepository. It is a
    // separate class from the data.ExitCarRepository that is bound to ExitCarService below.
    single { ExitCarRemoteDataSource(get()) }
    single<ExitCarService> { ExitCarRepository(get()) }

    single<PreferenceRepository> { ToolTipStoreAdapter(get()) }
}
