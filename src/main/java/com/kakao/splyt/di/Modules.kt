/*
 * Koin modules for the splyt plugin's older screens. The plugin context supplies the application
 * context, and the host's gateway Retrofit builds the history API. View models are declared with
 * viewModel, with launch values such as a booking id or a destination flag passed as parameters.
 * ActiveBooking and BookingOptionStore are singles, so every component resolving them shares one
 * instance.
 */
package com.kakao.splyt.di

import app.api7.AppApiProvider
import catalogvm.CatalogViewModel
import com.kakao.splyt.core.booking.ActiveBooking
import com.kakao.splyt.core.booking.BookingOptionStore
import com.kakao.splyt.core.push.PushMessageHandler
import com.kakao.splyt.domain.model.Point
import com.kakao.splyt.presentation.call.legacy.CallViewModel
import com.kakao.splyt.presentation.history.HistoryApi
import com.kakao.splyt.presentation.history.HistoryDetailViewModel
import com.kakao.splyt.presentation.history.HistoryViewModel
import com.kakao.t.plugin.PluginContext
import org.koin.core.module.Module
import placehistory.PlaceHistoryViewModel
import placesearch.PlaceViewModel
import viewmodel.AdjustPickupViewModel
import viewmodel.PickerViewModel
import cancellation.CanceledViewModel
import claim.ClaimViewModel
import failviewmodel.FailViewModel
import jt.ChatViewModel
import drivingviewmodel.DrivingViewModel
import app.push.usecase.HasNewMessageUseCase
import `as`.AnalyticsLogger
import jt.ImageViewModel
import viewmodel.CancelConfirmViewModel
import viewmodel.DispatchingViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** The application context the plugin was created with. */
fun pluginModule(context: PluginContext): Module = module {
    single { context.applicationContext }
}

/** Gateway services of the older splyt screens. */
val netModule = module {
    // AppApiProvider is not declared in these modules, so another module loaded into the same
    // container has to provide it before HistoryApi is first resolved.
    single { get<AppApiProvider>().gatewayRetrofit.create(HistoryApi::class.java) }
}

/** Locale-dependent pieces: none of the older screens asks for one yet. */
val localeModule = module { }

/** Local data sources: none of the older screens asks for one yet. */
val dataSourceModule = module { }

/** Repositories: none of the older screens asks for one yet. */
val repositoryModule = module { }

/** Use cases and services the older screens ask for that the host does not provide. */
val useCaseModule = module {
    // factory gives a new HasNewMessageUseCase on each resolution, while AnalyticsLogger is one
    // shared instance.
    factory { HasNewMessageUseCase(get()) }
    single { AnalyticsLogger() }
}

val viewModelModule = module {
    viewModel { HistoryViewModel(get()) }
    // Parameters are read by position from the caller's parametersOf and cast to the declared
    // type, so the booking id must be passed as a Long, not an Int.
    viewModel { (bookingId: Long) -> HistoryDetailViewModel(bookingId, get()) }
    viewModel { (destination: Boolean) -> PlaceHistoryViewModel(destination, get(), get()) }
    viewModel { (originPoint: Point?) -> CallViewModel(originPoint, get(), get(), get(), get(), get(), get(), get(), get(), get()) }
    viewModel { (destination: Boolean) -> PlaceViewModel(destination, get(), get(), get(), get(), get(), get(), get()) }
    // Two parameters, in this order: the destination flag, then the map centre as a DoubleArray.
    viewModel { (destination: Boolean, center: DoubleArray) -> PickerViewModel(destination, center, get(), get(), get(), get(), get(), get()) }
    viewModel { AdjustPickupViewModel(get(), get(), get(), get()) }
    viewModel { FailViewModel(get(), get(), get()) }
    viewModel { CancelConfirmViewModel(get(), get(), get(), get(), get(), get()) }
    viewModel { CanceledViewModel(get(), get(), get()) }
    viewModel { ClaimViewModel(get(), get(), get()) }
    viewModel { ChatViewModel(get(), get(), get(), get(), get(), get()) }
    viewModel { ImageViewModel(get()) }
    viewModel { DispatchingViewModel(get(), get(), get(), get(), get()) }
    viewModel { CatalogViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
    viewModel { DrivingViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
}

val activeBookingModule = module {
    // Because this is a single, CallViewModel and any other view model asking for
    // BookingOptionStore work on the same booking in progress.
    single { ActiveBooking() }
    single { BookingOptionStore() }
}

val pushModule = module {
    // factory: each resolution creates a new PushMessageHandler.
    factory { PushMessageHandler() }
}
