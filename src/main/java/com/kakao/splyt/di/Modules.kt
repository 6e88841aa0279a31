package com.kakao.splyt.di

import app.api7.AppApiProvider
import com.kakao.splyt.core.booking.ActiveBooking
import com.kakao.splyt.core.push.PushMessageHandler
import com.kakao.splyt.presentation.history.HistoryApi
import com.kakao.splyt.presentation.history.HistoryDetailViewModel
import com.kakao.splyt.presentation.history.HistoryViewModel
import com.kakao.t.plugin.PluginContext
import org.koin.core.module.Module
import placehistory.PlaceHistoryViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** The application context the plugin was created with. */
fun pluginModule(context: PluginContext): Module = module {
    single { context.applicationContext }
}

/** Gateway services of the older splyt screens. */
val netModule = module {
    single { get<AppApiProvider>().gatewayRetrofit.create(HistoryApi::class.java) }
}

/** Locale-dependent pieces: none of the older screens asks for one yet. */
val localeModule = module { }

/** Local data sources: none of the older screens asks for one yet. */
val dataSourceModule = module { }

/** Repositories: none of the older screens asks for one yet. */
val repositoryModule = module { }

/** Use cases: none of the older screens asks for one yet. */
val useCaseModule = module { }

val viewModelModule = module {
    viewModel { HistoryViewModel(get()) }
    viewModel { (bookingId: Long) -> HistoryDetailViewModel(bookingId, get()) }
    viewModel { (destination: Boolean) -> PlaceHistoryViewModel(destination, get(), get()) }
}

val activeBookingModule = module {
    single { ActiveBooking() }
}

val pushModule = module {
    factory { PushMessageHandler() }
}
