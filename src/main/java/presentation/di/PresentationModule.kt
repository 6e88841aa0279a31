/*
 * Declares the Koin bindings for the composite screens' view models and their helpers. One
 * ScreenEventSender wraps the tracker from CompositeFacade.delegate, so every get() for
 * ScreenEventSender in this Koin context returns that same instance. The state mapper is a factory
 * and is built anew on each request. Every get() is resolved from the constructor parameter's
 * type, so a new or changed constructor parameter needs a matching binding in the loaded modules.
 */
package presentation.di

import android.os.Bundle
import app.analytics3.CompositeScreenEventSender
import app.analytics3.ScreenEventSender
import app.composite.CompositeFacade
import app.vertical.booking.BookingDetailViewModel
import com.brisavik.navi.vertical.composite.presentation.ui.booking.BookingViewModel
import com.brisavik.navi.vertical.composite.presentation.ui.parking.ParkingViewModel
import com.brisavik.navi.vertical.composite.presentation.ui.poidetail.PoiDetailViewModel
import com.brisavik.navi.vertical.composite.presentation.ui.productrequest.ProductRequestViewModel
import com.brisavik.navi.vertical.composite.presentation.ui.purchase.PurchaseViewModel
import composite.productdetail.ProductDetailViewModel
import imageviewer.ImageViewerViewModel
import kotlinx.coroutines.CoroutineScope
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import place2.PoiDetailStateMapper
import review.ReviewListViewModel

/**
 * The composite screens' view models (the last of compositeModules), with the screen tracker they
 * share. The place detail and the review list take their screen's intent extras as parameter; the
 * booking detail takes its booking view model's scope.
 */
val presentationModule: Module = module {
    single<ScreenEventSender> { CompositeScreenEventSender(CompositeFacade.delegate.compositeTracker) }
    factory { PoiDetailStateMapper(get()) }

    // With getOrNull the view model can be created without parameters, and it then receives a null
    // Bundle.
    viewModel { params ->
        PoiDetailViewModel(params.getOrNull<Bundle>(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get())
    }
    viewModel { params -> ReviewListViewModel(params.getOrNull<Bundle>(), get(), get()) }
    viewModel { ProductDetailViewModel(get(), get(), get()) }
    viewModel { PurchaseViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get()) }
    viewModel { ProductRequestViewModel(get(), get()) }
    viewModel { ParkingViewModel(get(), get()) }
    viewModel { ImageViewerViewModel(get()) }
    viewModel { BookingViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
    // This is a factory, not a viewModel binding, so each request builds a new instance tied to
    // the CoroutineScope the caller passes first. params.get fails when no scope is given.
    factory { params -> BookingDetailViewModel(params.get<CoroutineScope>(), get(), get(), get(), get(), get(), get(), get()) }
}
