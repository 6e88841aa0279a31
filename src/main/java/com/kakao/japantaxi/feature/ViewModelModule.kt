/*
 * Registers the plugin's view models with Koin, each built by its own factory that resolves
 * constructor arguments with get(). A plain get() resolves by type. get(MappingKey(A::class,
 * B::class)) picks the definition registered under that key, which must be declared in another
 * module or resolution throws when the view model is first requested. Definitions are resolved
 * when a view model is created, not at registration, so their order here does not matter. The
 * rolling view model also receives an image-loading function.
 */
package com.kakao.japantaxi.feature

import android.content.Context
import coil.imageLoader
import coil.request.ImageRequest
import com.kakao.japantaxi.base.MappingKey
import com.kakao.japantaxi.domain.model.Cancellation
import com.kakao.japantaxi.domain.model.Coupon
import com.kakao.japantaxi.domain.model.Currency
import com.kakao.japantaxi.domain.model.Marker
import com.kakao.japantaxi.domain.model.Status
import com.kakao.japantaxi.domain.model.booking.Booking
import com.kakao.japantaxi.domain.model.policy.CancelReason
import com.kakao.japantaxi.domain.model.policy.Claim
import com.kakao.japantaxi.domain.model.policy.Rolling
import com.kakao.japantaxi.presentation.cancel.CancelConfirmViewModel
import com.kakao.japantaxi.presentation.cancel.CancelReasonViewModel
import com.kakao.japantaxi.presentation.charge.CouponViewModel
import com.kakao.japantaxi.presentation.model.CancelReasonModel
import com.kakao.japantaxi.presentation.model.ClaimModel
import com.kakao.japantaxi.presentation.model.RollingModel
import com.kakao.japantaxi.presentation.model.CancellationModel
import com.kakao.japantaxi.presentation.model.CouponModel
import com.kakao.japantaxi.presentation.model.CurrencyModel
import com.kakao.japantaxi.presentation.model.StatusModel
import com.kakao.japantaxi.presentation.adjust.AdjustViewModel
import com.kakao.japantaxi.presentation.call.CallViewModel
import com.kakao.japantaxi.presentation.charge.ChargeViewModel
import com.kakao.japantaxi.presentation.dispatching.DispatchingViewModel
import com.kakao.japantaxi.presentation.dispatching.RollingViewModel
import com.kakao.japantaxi.presentation.driving.DrivingViewModel
import com.kakao.japantaxi.presentation.fail.FailViewModel
import com.kakao.japantaxi.presentation.canceled.CanceledViewModel
import com.kakao.japantaxi.presentation.history.list.HistoryViewModel
import com.kakao.japantaxi.presentation.journey.JourneyViewModel
import com.kakao.japantaxi.presentation.picker.PickerViewModel
import com.kakao.japantaxi.presentation.place.PlaceViewModel
import com.kakao.japantaxi.presentation.place.history.PlaceHistoryViewModel
import com.kakao.japantaxi.presentation.translation.TranslationViewModel
import com.kakao.japantaxi.presentation.model.DrivingModel
import com.kakao.japantaxi.presentation.model.MarkerModel
import com.kakao.japantaxi.presentation.model.DispatchModel
import com.kakao.japantaxi.viewmodel.BookingViewModel
import com.kakao.japantaxi.viewmodel.GoogleMapViewModel
import com.kakao.japantaxi.viewmodel.ToolbarViewModel
import com.kakao.japantaxi.viewmodel.claim.ClaimViewModel
import com.kakao.japantaxi.presentation.history.detail.HistoryDetailViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val viewModelModule = module {
    // Each get() takes its type from the constructor parameter it fills, so reordering parameters
    // of different types in a constructor needs no change here.
    viewModel { CallViewModel(get(), get(), get(), get()) }
    viewModel { ChargeViewModel(get(), get()) }
    // The last argument is the mapper from the Coupon domain model to CouponModel; the other three
    // resolve by type.
    viewModel { CouponViewModel(get(), get(), get(), get(MappingKey(Coupon::class, CouponModel::class))) }
    viewModel {
        // Two mappers here produce StatusModel, one from Booking and one from Status, so only
        // their keys tell them apart.
        CancelConfirmViewModel(
            get(), get(), get(),
            get(MappingKey(Booking::class, StatusModel::class)),
            get(MappingKey(Cancellation::class, CancellationModel::class)),
            get(),
            get(MappingKey(Status::class, StatusModel::class))
        )
    }
    viewModel { CancelReasonViewModel(get(), get(), get(), get(MappingKey(CancelReason::class, CancelReasonModel::class))) }
    viewModel { BookingViewModel(get(), get(), get()) }
    // These view models take no arguments, so their factories need nothing from the container.
    viewModel { ToolbarViewModel() }
    viewModel { FailViewModel(get()) }
    viewModel {
        // The Context is resolved when the factory runs and captured by the lambda, which then
        // uses it for every image the view model asks for.
        val context = get<Context>()
        // The lambda loads the image at url through Coil's image loader and returns its drawable,
        // which may be null when the request fails. execute suspends until the load ends, so the
        // view model's parameter must be a suspending function.
        RollingViewModel(get(), get(), get(), get(MappingKey(Rolling::class, RollingModel::class))) { url ->
            context.imageLoader.execute(ImageRequest.Builder(context).data(url).build()).drawable
        }
    }
    viewModel { ClaimViewModel(get(), get(), get(), get(MappingKey(Claim::class, ClaimModel::class))) }
    viewModel {
        // Booking is mapped to DrivingModel here as for DrivingViewModel, and Currency to
        // CurrencyModel for showing amounts.
        CanceledViewModel(
            get(), get(), get(),
            get(MappingKey(Booking::class, DrivingModel::class)),
            get(MappingKey(Currency::class, CurrencyModel::class))
        )
    }
    viewModel { HistoryViewModel(get()) }
    viewModel { HistoryDetailViewModel() }
    viewModel { AdjustViewModel(get(), get(), get()) }
    viewModel { JourneyViewModel(get()) }
    viewModel { PlaceViewModel(get(), get(), get(), get(), get()) }
    viewModel { PickerViewModel(get(), get(), get(), get(), get(), get()) }
    viewModel { PlaceHistoryViewModel(get(), get()) }
    viewModel { TranslationViewModel(get(), get()) }
    viewModel {
        // Uses the same Status-to-StatusModel key as CancelConfirmViewModel and
        // DispatchingViewModel, so all three receive the definition registered under that key.
        DrivingViewModel(
            get(), get(),
            get(MappingKey(Booking::class, DrivingModel::class)),
            get(MappingKey(Marker::class, MarkerModel::class)),
            get(),
            get(MappingKey(Status::class, StatusModel::class))
        )
    }
    // Built with no arguments, like ToolbarViewModel and HistoryDetailViewModel.
    viewModel { GoogleMapViewModel() }
    viewModel {
        // Booking is mapped to DispatchModel here, a different key from the other Booking
        // mappings, so this screen receives its own model of the same booking.
        DispatchingViewModel(
            get(), get(),
            get(MappingKey(Booking::class, DispatchModel::class)),
            get(),
            get(MappingKey(Status::class, StatusModel::class))
        )
    }
}
