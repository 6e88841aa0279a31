/*
 * Runs a booking-cancellation screen as a Mavericks view model. On creation it starts three async
 * loads: saved cancel reasons with the fare rule, the booking detail, and a push stream. Each load
 * writes its result into state through execute. Once both the saved data and the booking detail
 * hold values, the booking status picks a scene. A successful cancel request navigates to the map,
 * and a status-change push pops the back stack. Public setters let the screen pick a cancel
 * reason, open the reason dialog with a status-filtered list, and replace the scene or dialog.
 */
package app.booking.cancellation

import koin.setup.KoinHolder
import app.model3.CancelPolicy
import app.model.FareRule
import app.model3.PushNotification
import app.galnemex.push.PushRepository2
import app.usecase.CancelBooking
import app.usecase6.GetBookingDetailUseCase
import app.usecase6.GetSavedData
import booking.BookingDetail
import booking.BookingStatus
import booking.cancellation.CancelReasonState
import booking.cancellation.CancellationScene
import booking.cancellation.NavigationAction
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.kakao.galnemex.presentation.booking.cancellation.BookingCancellationState
import kotlinx.coroutines.Job
import org.koin.core.Koin
import java.time.ZonedDateTime

class BookingCancellationViewModel(
    initialState: BookingCancellationState,
    private val getBookingDetail: GetBookingDetailUseCase,
    private val getSavedInstanceData: GetSavedData,
    private val cancelBooking: CancelBooking,
    private val pushRepository: PushRepository2,

) : MavericksViewModel<BookingCancellationState>(initialState) {

    /**
     * The order of these loads does not matter for the scene, because onEach below waits until
     * both Async values hold data, so either may finish first.
     */
    init {
        loadSavedInstanceData()
        fetchBookingDetail()
        listenPush()

        // when savedInstanceData (cancel reasons and fare rule) and bookingDetail are loaded, set cancellationScene
        onEach(
            BookingCancellationState::savedInstanceData,
            BookingCancellationState::bookingDetail
        ) { savedInstanceDataAsync, bookingDetailAsync ->
            val savedInstanceData = savedInstanceDataAsync()
            val bookingDetail = bookingDetailAsync()
            // While either load has no value yet, invoking it yields null and no scene is set; a
            // later change to either property runs this block again.
            if (savedInstanceData != null && bookingDetail != null) {
                updateScene(
                    savedInstanceData.cancelReasons,
                    savedInstanceData.cancelFareRule,
                    bookingDetail,
                )
            }
        }

        // onAsync runs only on Success, so a failed cancel request stores a Fail and leaves the
        // screen in place.
        onAsync(BookingCancellationState::cancelBookingResponse) {
            setAction(
                NavigationAction.ToMapAction
            )
        }

        onAsync(BookingCancellationState::push) {
            // Push types other than CHANGE_STATUS are ignored.
            if (it.notiType == PushNotification.NotiType.CHANGE_STATUS) {
                setAction(
                    NavigationAction.PopBackStackAction
                )
            }
        }
    }

    private fun fetchBookingDetail() {
        suspend { getBookingDetail() }.execute {
            copy(bookingDetail = it)
        }
    }

    private fun loadSavedInstanceData() {
        // The !! turns a null result into an exception inside the suspend block; execute then
        // records a Fail, so savedInstanceData never holds a value and no scene is set.
        suspend { getSavedInstanceData()!! }.execute {
            copy(savedInstanceData = it)
        }
    }

    private fun updateScene(
        cancelReasons: List<CancelPolicy.CancelReason>,
        cancelFareRule: FareRule,
        bookingDetail: BookingDetail
    ) {
        // REQUEST shows the pre-confirmation scene, while EN_ROUTE, ARRIVING and ARRIVED each
        // build an AfterBookingScene with no reason preselected. For example, status ARRIVING
        // gives an AfterBookingScene whose status is ARRIVING. Any other status yields null.
        val cancellationScene = when (bookingDetail.status) {
            BookingStatus.REQUEST -> {
                CancellationScene.BeforeConfirmationScene
            }

            BookingStatus.EN_ROUTE -> {
                CancellationScene.AfterBookingScene(
                    cancelFareRule = cancelFareRule,
                    bookingDt = bookingDetail.bookingDt,
                    status = bookingDetail.status,
                    selectedCancelReason = null,
                    cancelReasons = cancelReasons,
                )
            }

            BookingStatus.ARRIVING -> {
                CancellationScene.AfterBookingScene(
                    cancelFareRule = cancelFareRule,
                    bookingDt = bookingDetail.bookingDt,
                    status = bookingDetail.status,
                    selectedCancelReason = null,
                    cancelReasons = cancelReasons,
                )
            }

            BookingStatus.ARRIVED -> {
                CancellationScene.AfterBookingScene(
                    cancelFareRule = cancelFareRule,
                    bookingDt = bookingDetail.bookingDt,
                    status = bookingDetail.status,
                    selectedCancelReason = null,
                    cancelReasons = cancelReasons
                )
            }

            else -> {
                null
            }
        }
        // A null scene leaves whatever scene is already in state unchanged.
        cancellationScene?.let {
            setState {
                copy(
                    scene = cancellationScene
                )
            }
        }
    }

    private fun listenPush(): Job {
        // Each value emitted by listen() replaces push, and every emission triggers the onAsync
        // handler in init again.
        return pushRepository.listen().execute {
            copy(push = it)
        }
    }

    fun fetchCancelBooking(cancelReason: CancelPolicy.CancelReason? = null): Job {
        // A null reason is passed to the use case unchanged.
        return suspend { cancelBooking(cancelReason) }.execute {
            copy(cancelBookingResponse = it)
        }
    }

    fun setAction(action: NavigationAction) {
        setState { copy(action = action) }
    }

    fun setCancelReason(cancelReason: CancelPolicy.CancelReason) {
        setState {
            // Only after-booking scenes hold a selected reason. Choosing one also closes the
            // dialog by setting NoCancelReason. Any other scene returns the state unchanged.
            if (scene is CancellationScene.AfterBookingScene) {
                copy(
                    scene = scene.copy(
                        selectedCancelReason = cancelReason,
                    ),
                    dialog = CancelReasonState.NoCancelReason
                )
            } else {
                this
            }
        }
    }

    fun setCancelReasonDialogScene(currentScene: CancellationScene.AfterBookingScene) {
        // The first rule wins: a booking time still in the future offers only NORMAL reasons,
        // whatever the status. Otherwise REQUEST and EN_ROUTE drop NOT_ARRIVED, ARRIVING and
        // ARRIVED drop NOT_ARRIVING, and any other status gets the full list. Example: ARRIVED
        // with bookingDt an hour ahead gives only NORMAL reasons. A null bookingDt makes the let
        // yield null rather than true, so it falls through to the status checks.
        val cancelReasons = if (currentScene.bookingDt?.let { ZonedDateTime.now().isBefore(it) } == true) {
            currentScene.cancelReasons.filter { it.code == CancelPolicy.CancelReason.CancelReasonCode.NORMAL }
        } else if (currentScene.status == BookingStatus.REQUEST || currentScene.status == BookingStatus.EN_ROUTE) {
            currentScene.cancelReasons.filter { it.code != CancelPolicy.CancelReason.CancelReasonCode.NOT_ARRIVED }
        } else if (currentScene.status == BookingStatus.ARRIVING || currentScene.status == BookingStatus.ARRIVED) {
            currentScene.cancelReasons.filter { it.code != CancelPolicy.CancelReason.CancelReasonCode.NOT_ARRIVING }
        } else {
            currentScene.cancelReasons
        }
        // The current selection is passed along so the dialog can show it as already chosen.
        val currentDialog = CancelReasonState.CancelReasonDialog(
            currentScene.selectedCancelReason,
            cancelReasons,
        )
        setState { copy(dialog = currentDialog) }
    }

    fun setDialog(dialog: CancelReasonState) {
        setState { copy(dialog = dialog) }
    }

    fun setScene(scene: CancellationScene) {
        setState { copy(scene = scene) }
    }

    companion object : MavericksViewModelFactory<BookingCancellationViewModel, BookingCancellationState> {
        override fun create(
            viewModelContext: ViewModelContext,
            state: BookingCancellationState,
        ): BookingCancellationViewModel {
            // All four dependencies come from the global Koin instance held by KoinHolder;
            // viewModelContext is not used.
            val koin: Koin = KoinHolder.koinInstance.koin
            return BookingCancellationViewModel(
                state,
                getBookingDetail = koin.get(),
                getSavedInstanceData = koin.get(),
                cancelBooking = koin.get(),
                pushRepository = koin.get()
            )
        }

    }
}
