package com.kakao.parking.presentation.home

import android.content.Context
import com.kakao.parking.navigation.ParkingNavigator
import common.HomeAnalytics
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import platform.BuildEnvironment
import platform.HomeActivityBinder
import platform.NavigatorBinder
import platform.SessionBinder
import popup.OnSitePopupHelper
import pushbinding.PushBinder
import viewmodel.ParkingHomeSharedViewModel
import viewmodel.ParkingHomeViewModel

/**
 * What the older parking home (ParkingHomeFragment and its location screen) gets from Koin: its
 * view models, its analytics, the navigator, the on-site popup, and the binders and build facts it
 * reads.
 */
val parkingHomeFragmentModule = module {
    viewModel { ParkingHomeViewModel() }
    viewModel { ParkingHomeSharedViewModel() }
    viewModel { ParkingLotViewModel() }
    single { HomeAnalytics() }
    factory { ParkingNavigator(get<Context>()) }
    factory { OnSitePopupHelper() }
    single { HomeActivityBinder() }
    single { NavigatorBinder() }
    single { PushBinder() }
    single { SessionBinder(get<Context>()) }
    single { BuildEnvironment(get<Context>()) }
}
