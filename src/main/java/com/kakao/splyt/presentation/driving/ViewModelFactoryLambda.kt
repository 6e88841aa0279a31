/*
 * Builds a DrivingViewModel from the Koin container. It reads the DrivingAction arguments from the
 * MvRx view model context, resolves each dependency by type with koin.get, and passes them with
 * the given initial state to the constructor. The local names and the constructor parameter names
 * differ, so the named arguments are the mapping to check whenever the wiring changes.
 */
package com.kakao.splyt.presentation.driving

import app.booking2.BookingCleanup
import app.booking2.BookingStatusMapper
import app.booking2.GetBookingUseCase
import app.booking2.ObserveBookingStatus
import claim.ClaimSubmitter
import com.airbnb.mvrx.ViewModelContext
import app.core2.BannerRepository
import app.driver.usecase.DriverPositionUseCase
import guide.GetGuideUseCase
import app.model.BookingAction
import org.koin.core.Koin
import app.popup.repository.PreferencesRepository
import app.push.usecase.ClearNewMessageUseCase
import app.push.usecase.GetReassignedTimeUseCase
import app.push.usecase.ListenNewMessageUseCase
import app.push.usecase.ListenReassignedUseCase
import app.push.usecase.SaveReassignedTimeUseCase
import servicedata.ServicePolicyLoader

class ViewModelFactoryLambda(
    private val viewModelContext: ViewModelContext,
    private val state: DrivingState
) : Function1<Koin, DrivingViewModel> {
    override fun invoke(koin: Koin): DrivingViewModel {
        // The typed args call expects the context's arguments to be a BookingAction.DrivingAction.
        val args = viewModelContext.args<BookingAction.DrivingAction>()
        // Each get resolves a binding registered in Koin, and a type with no binding makes
        // resolution fail before the view model is built.
        val bookingUseCase = koin.get<GetBookingUseCase>()
        val servicePolicyLoader = koin.get<ServicePolicyLoader>()
        val sendClaimUseCase = koin.get<ClaimSubmitter>()
        val bookingStatusMapper = koin.get<BookingStatusMapper>()
        val getGuideUseCase = koin.get<GetGuideUseCase>()
        val preferencesRepository = koin.get<PreferencesRepository>()
        val listenReassignedUseCase = koin.get<ListenReassignedUseCase>()
        val observeBookingStatus = koin.get<ObserveBookingStatus>()
        val getReassignedTimeUseCase = koin.get<GetReassignedTimeUseCase>()
        val saveReassignedTimeUseCase = koin.get<SaveReassignedTimeUseCase>()
        val listenNewMessageUseCase = koin.get<ListenNewMessageUseCase>()
        val driverPositionUseCase = koin.get<DriverPositionUseCase>()
        val bookingCleanup = koin.get<BookingCleanup>()
        val clearNewMessageUseCase = koin.get<ClearNewMessageUseCase>()
        val bannerUseCase = koin.get<BannerRepository>()

        // ServicePolicyLoader goes in as getPolicyUseCase, BookingStatusMapper as
        // getEtaInfoUseCase, ClaimSubmitter as sendClaimUseCase and BookingCleanup as
        // bookingCompleteUseCase. FetchBookingStatusLambda and SubmitClaimsLambda call
        // getBookingUseCase, getEtaInfoUseCase and sendClaimUseCase through these names.
        return DrivingViewModel(
            initialState = state,
            args = args,
            getBookingUseCase = bookingUseCase,
            getPolicyUseCase = servicePolicyLoader,
            sendClaimUseCase = sendClaimUseCase,
            getEtaInfoUseCase = bookingStatusMapper,
            getGuideUseCase = getGuideUseCase,
            prefsStore = preferencesRepository,
            observeReassignedUseCase = listenReassignedUseCase,
            observeBookingStatusUseCase = observeBookingStatus,
            observeMessageUseCase = listenNewMessageUseCase,
            getReassignTimeUseCase = getReassignedTimeUseCase,
            saveReassignTimeUseCase = saveReassignedTimeUseCase,
            getDriverPositionUseCase = driverPositionUseCase,
            bookingCompleteUseCase = bookingCleanup,
            clearNewMessageUseCase = clearNewMessageUseCase,
            bannerRepository = bannerUseCase
        )
    }
}
