package app.parking.di

import android.content.Context
import app.destination.Destination
import app.di.data2.dataModule
import app.parking8.ParkingTracker
import app.parking8.ParkingTracker2
import app.resource.AndroidResourceProvider
import app.resource.ResourceProvider
import coupon.model.domainModule
import nav.destination.NavDestination
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import parking.home.ui.Core2DataSource
import parking.home.ui.Core2ImageDataSource
import parking.home.ui.Core2MemoryDataSource
import parking.home.ui.FrontPopupPreferenceStore
import parking.home.ui.FrontPopupStore
import parking.home.ui.ImageDataSource
import parking.home.ui.ParkingDeepLinkViewModel
import parking.home.ui.ParkingMapViewModel

/**
 * The parking home: the parking screens' tracker, its map and home view models (the home built with what opened it: the deep
 * link, the page it came from and an error to show) over the parking core's sources.
 */
val parkingHomeModule = module {
    single<ResourceProvider> { AndroidResourceProvider(get<Context>()) }
    single<ParkingTracker> { ParkingTracker2() }
    single<Core2DataSource> { Core2MemoryDataSource() }
    single<ImageDataSource> { Core2ImageDataSource() }
    single<FrontPopupStore> { FrontPopupPreferenceStore(get<Context>()) }
    viewModel { ParkingMapViewModel() }
    viewModel { params ->
        ParkingDeepLinkViewModel(get(), get(), get()).apply {
            deepLink = params.values.getOrNull(0) as? Destination
            carSelection = params.values.getOrNull(1) as? NavDestination
            errorMessage = params.values.getOrNull(2) as? String
        }
    }
}

/**
 * The parking screens' Koin modules: the data layer (season-ticket and pick APIs) first, then the
 * use cases built on it, then the home.
 */
val parkingModules: List<Module> = listOf(
    dataModule,
    domainModule,
    parkingHomeModule,
)
