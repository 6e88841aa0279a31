package app.parking.di

import android.content.Context
import android.os.Bundle
import app.destination.Destination
import app.di.data2.dataModule
import app.parking8.ParkingTracker
import app.parking8.ParkingTracker2
import app.resource.AndroidResourceProvider
import app.resource.ResourceProvider
import com.brisavik.navi.vertical.parking.presentation.ui.garrivex.bills.ParkingGarriVexBillsViewModel
import com.brisavik.navi.vertical.parking.presentation.ui.garrivex.detail.GarriVexDetailViewModel
import com.brisavik.navi.vertical.parking.presentation.ui.garrivex.purchase.PurchaseViewModel
import com.brisavik.navi.vertical.parking.presentation.ui.register.ParkingPassRegisterViewModel
import com.kakao.parking.presentation.home.parkingHomeFragmentModule
import com.kakao.parking.presenter.parkingPresenterModule
import coupon.model.domainModule
import lotdetail.parkingLotModule
import nav.destination.NavDestination
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import parking.garrivex.list.GarriVexViewModel
import parking.garrivex.manage.ParkingGarriVexManageViewModel
import parking.garrivex.waiting.GarriVexWaitingViewModel
import parking.home.ui.Core2DataSource
import parking.home.ui.Core2ImageDataSource
import parking.home.ui.Core2MemoryDataSource
import parking.home.ui.FrontPopupPreferenceStore
import parking.home.ui.FrontPopupStore
import parking.home.ui.ImageDataSource
import parking.home.ui.ParkingDeepLinkViewModel
import parking.home.ui.ParkingMapViewModel
import parking.pass.ticket.ParkingPassTicketViewModel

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
 * The season-ticket screens' view models (list, detail, purchase, manage, waiting list, bills: the bills built with the
 * screen's extras) and the parking-pass screens' (register, ticket after entering), over the use cases of [domainModule].
 */
val parkingPassModule = module {
    viewModel { GarriVexViewModel(get()) }
    viewModel { GarriVexDetailViewModel(get()) }
    viewModel { PurchaseViewModel(get(), get(), get()) }
    viewModel { ParkingGarriVexManageViewModel(get()) }
    viewModel { GarriVexWaitingViewModel(get()) }
    viewModel { params -> ParkingGarriVexBillsViewModel(params.values.getOrNull(0) as? Bundle, get()) }
    viewModel { ParkingPassRegisterViewModel(get(), get(), get(), get(), get(), get(), get(), get()) }
    viewModel { ParkingPassTicketViewModel(get(), get()) }
}

/**
 * The parking screens' Koin modules: the data layer (season-ticket and pick APIs) first, then the
 * use cases built on it, then the home.
 */
val parkingModules: List<Module> = listOf(
    dataModule,
    domainModule,
    parkingHomeModule,
    parkingPassModule,
    parkingHomeFragmentModule,
    parkingPresenterModule,
    parkingLotModule,
)
