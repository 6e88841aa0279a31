/*
 * Runs the state of a ride dispatching screen with Mavericks, turning each ride status into a
 * navigation action, dialog or toast for the UI. On creation it loads the booking and service
 * policy into a MainAction scene. It also starts watching live status and push events. Statuses
 * from the observed flow go straight to handleStatus. Push events instead trigger
 * requestBookingStatus, and that result is handled only once initialization has also succeeded.
 * Cancellation runs cancel, tracking and cleanup in that order, and some gateway error codes are
 * mapped to navigation instead of a plain failure.
 */
package com.kakao.splyt.presentation.dispatching

import app.dispatch2.DispatchingTiara
import app.booking.model.BookingData
import app.booking2.BookingCleanup
import app.booking2.CancelBookingUseCase
import app.booking2.GetBookingUseCase
import app.booking2.ObserveBookingStatus
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.ViewModelContext
import com.kakao.t.library.core.util.exception.GatewayException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import app.model.CancelActor
import app.model.Canceled
import app.model.toCanceled
import app.model.RideStatus
import app.model.BookingAction
import app.model.toPlace
import app.popup.repository.PreferencesRepository
import app.push.usecase.PushEventHandler
import resources.StringResources
import servicedata.ServicePolicyLoader
import timber.log.Timber
import app.util5.mavericksViewModel

class DispatchingViewModel(
    initialState: DispatchingState,
    args: BookingAction.DispatchingAction,
    private val getBookingUseCase: GetBookingUseCase,
    private val getPolicyUseCase: ServicePolicyLoader,
    private val observeBookingStatusUseCase: ObserveBookingStatus,
    private val bookingCompleteUseCase: BookingCleanup,
    private val cancelBookingUseCase: CancelBookingUseCase,
    private val prefsStore: PreferencesRepository,
    private val observePushUseCase: PushEventHandler
) : MavericksViewModel<DispatchingState>(initialState) {
    /**
     * Starts empty and is replaced inside observeBookingStatus before it is collected; no other
     * code reads it.
     */
    private var bookingStatusFlow: Flow<RideStatus> = emptyFlow()

    init {
        // initBooking sets the MainAction scene synchronously, so the scene exists before any
        // status from the next line can reach handleStatus.
        initBooking(args.bookingSrl, args.bookingData)
        observeBookingStatus(args.bookingSrl)

        // Each push emission starts a fresh status fetch; the push payload itself is ignored.
        viewModelScope.launch {
            observePushUseCase().collect {
                requestBookingStatus(args.bookingSrl)
            }
        }

        // Runs whenever either async value changes, so a status fetched before initialization
        // finishes is handled once initialize becomes Success.
        onEach(
            DispatchingState::initialize,
            DispatchingState::requestBookingStatus
        ) { initialize, requestBookingStatus ->
            if (initialize is Success && requestBookingStatus is Success) {
                // The Pair comes from requestBookingStatus; passing canceled lets the SYSTEM_FAIL
                // branch skip a second booking fetch.
                val (status, canceled) = requestBookingStatus()
                handleStatus(status, args.bookingSrl, canceled)
            }
        }

        // This runs after execute has already stored its Fail action, so the codes that navigate
        // replace that action. 83028 and non-gateway errors keep the Fail action, and any other
        // gateway code also refetches the status.
        onAsync(DispatchingState::requestCancelBooking, onFail = { e ->
            if (e is GatewayException) {
                when (e.code) {
                    82003,
                    83021 -> {
                        setState { copy(action = DispatchingAction.ToCallScene) }
                    }
                    83024,
                    83051 -> {
                        setState { copy(action = DispatchingAction.ToDrivingScene(args.bookingSrl)) }
                    }
                    83028 -> Unit
                    else -> requestBookingStatus(args.bookingSrl)
                }
            }
        })
    }

    /**
     * If the load fails, including a missing policy, initialize becomes Fail and the screen
     * receives a Fail action.
     */
    private fun initBooking(bookingSrl: Long, initialBookingData: BookingData?) {
        val initialScene = DispatchAction.MainAction(bookingSrl = bookingSrl)
        setState { copy(scene = initialScene) }
        suspend {
            // Booking data passed in the navigation args skips the network fetch; the policy is
            // always loaded.
            val bookingData = initialBookingData ?: getBookingUseCase(bookingSrl)
            val policy = getPolicyUseCase() ?: throw IllegalStateException()
            // Copying initialScene keeps its bookingSrl and adds the loaded data and cancel terms.
            initialScene.copy(
                bookingData = bookingData,
                cancelFee = policy.policy.cancelFee,
                cancelSec = policy.policy.cancelSec
            )
        }.execute { async ->
            when (async) {
                is Success -> copy(
                    scene = async(),
                    initialize = async
                )
                is Fail -> copy(
                    action = DispatchingAction.Fail(async.error),
                    initialize = async
                )
                else -> copy(initialize = async)
            }
        }
    }

    /**
     * Collection lives in viewModelScope, so it stops when the view model is cleared.
     */
    private fun observeBookingStatus(bookingSrl: Long) {
        viewModelScope.launch {
            bookingStatusFlow = observeBookingStatusUseCase()
            bookingStatusFlow.collect { status ->
                handleStatus(status, bookingSrl)
            }
        }
    }

    /**
     * canceled is null on the flow path, so SYSTEM_FAIL from the flow always refetches the booking
     * to learn who cancelled.
     */
    private suspend fun handleStatus(
        status: RideStatus,
        bookingSrl: Long,
        canceled: Canceled? = null
    ) {
        when (status) {
            RideStatus.CANCELED, RideStatus.NO_SHOW -> {
                setState { copy(action = DispatchingAction.ToCanceledScene(bookingSrl)) }
            }
            RideStatus.DRIVER_NOT_FOUND -> {
                setState {
                    // Before initialization finishes, the scene has no bookingData, so no dialog
                    // is shown; the bare copy() leaves state unchanged.
                    val scene = scene as? DispatchAction.MainAction
                    if (scene?.bookingData != null) {
                        copy(
                            dialog = DispatchingDialog.DriverNotFound(
                                bookingSrl = bookingSrl,
                                pickUpPlace = scene.bookingData.pickup.toPlace(),
                                dropOffPlace = scene.bookingData.dropoff.toPlace()
                            )
                        )
                    } else {
                        copy()
                    }
                }
            }
            // Every driver-assigned or in-trip status leads to the same driving scene.
            RideStatus.EN_ROUTE,
            RideStatus.TRY_ARRIVING,
            RideStatus.TRY_ARRIVED,
            RideStatus.ARRIVING,
            RideStatus.ARRIVED,
            RideStatus.ON_BOARD -> {
                setState { copy(action = DispatchingAction.ToDrivingScene(bookingSrl)) }
            }
            RideStatus.COMPLETED -> {
                setState { copy(action = DispatchingAction.ToCompleteScene(bookingSrl)) }
            }
            RideStatus.SYSTEM_FAIL -> {
                // Uses the canceled value if given, otherwise derives it from the fetched
                // booking's transaction; with no transaction it is null and falls to the else
                // branch.
                val completeCaller =
                    canceled ?: getBookingUseCase(bookingSrl)
                        .bookingTransaction?.let { it.toCanceled() }
                // Only a BILLING cancel is treated as a normal cancellation; any other actor, or
                // null, is an error.
                when (completeCaller?.canceledBy) {
                    CancelActor.BILLING ->
                        setState { copy(action = DispatchingAction.ToCanceledScene(bookingSrl)) }
                    else -> {
                        // 결제 실패가 아닐 경우 트랜잭션이 존재하지 않는 경우 등등예외처리
                        setState {
                            copy(
                                action = DispatchingAction.Toast(StringResources.splyt_common_error)
                            )
                        }
                        Timber.e(IllegalStateException("Active booking status is SystemFail, transaction who:${completeCaller?.canceledBy}"))
                        // After cleanup succeeds, the toast action is replaced by ToCallScene; if
                        // cleanup fails, only requestBookingComplete records the Fail and the
                        // toast stays.
                        suspend {
                            bookingCompleteUseCase(bookingSrl)
                            DispatchingAction.ToCallScene
                        }.execute { async ->
                            when (async) {
                                is Success -> copy(
                                    action = async(),
                                    requestBookingComplete = async
                                )
                                else -> copy(requestBookingComplete = async)
                            }
                        }
                    }
                }
            }
            else -> Unit
        }
    }

    fun requestBookingStatus(bookingSrl: Long) {
        suspend {
            val bookingData = getBookingUseCase(bookingSrl)
            val policyData = getPolicyUseCase()
            val statusGuideSentences = policyData?.policy?.statusGuideSentences
            val status = bookingData.status
            // The last matching guide that has not been shown yet wins
            var summary: String? = null
            // The shown-flag is read from preferences for each guide whose status matches; guides
            // for other statuses are skipped without a read.
            statusGuideSentences?.forEach {
                if (status == it.status && !prefsStore.isShownStatusGuideNotice(status).first()) {
                    summary = it.sentences.joinToString(separator = "\n")
                }
            }
            // Runs on every fetch, so a null summary clears any earlier warning toast.
            setWarningToast(summary)
            // onEach in init destructures this result; the canceled part is null when the booking
            // has no transaction.
            Pair(
                bookingData.status,
                bookingData.bookingTransaction?.let { it.toCanceled() }
            )
        }.execute {
            copy(requestBookingStatus = it)
        }
    }

    fun requestCancelBooking(bookingSrl: Long) {
        // The scene is read from the state snapshot taken when cancel is requested, not from the
        // state at completion.
        withState { state ->
            suspend {
                // If cancelling throws, tracking and cleanup are skipped and the result becomes
                // Fail.
                cancelBookingUseCase(bookingSrl)
                DispatchingTiara.onCancelClick(bookingSrl.toString())
                bookingCompleteUseCase(bookingSrl)
                val scene = state.scene as? DispatchAction.MainAction
                // Without bookingData the block throws after the booking was already cancelled and
                // cleaned up, so the UI gets a Fail action.
                when {
                    scene?.bookingData != null -> {
                        DispatchingAction.CancelSuccess(
                            pickUpPlace = scene.bookingData.pickup.toPlace(),
                            dropOffPlace = scene.bookingData.dropoff.toPlace()
                        )
                    }
                    else -> error("비정상적인 scene 입니다. ${state.scene}")
                }
            }.execute { async ->
                when (async) {
                    is Success -> copy(
                        action = async(),
                        requestCancelBooking = async
                    )
                    is Fail -> copy(
                        action = DispatchingAction.Fail(async.error),
                        requestCancelBooking = async
                    )
                    else -> copy(requestCancelBooking = async)
                }
            }
        }
    }

    /**
     * Lets the screen replace the pending action directly, for example after it has consumed one.
     */
    fun setAction(action: DispatchingAction) {
        setState { copy(action = action) }
    }

    fun setDialog(dialog: DispatchingDialog) {
        setState { copy(dialog = dialog) }
    }

    /**
     * The write is launched without waiting; once a status is stored as shown,
     * requestBookingStatus stops producing a summary for it.
     */
    fun setIsShownWarningToast(status: RideStatus, isShown: Boolean) {
        viewModelScope.launch {
            prefsStore.setIsShownStatusGuideNotice(status, isShown)
        }
    }

    /**
     * Null clears the toast; requestBookingStatus also calls this on every fetch.
     */
    fun setWarningToast(text: String?) {
        setState { copy(warningToast = text) }
    }

    /**
     * Each of the seven get() calls resolves by the type of the matching constructor parameter, in
     * declaration order, and the navigation args become the DispatchingAction.
     */
    companion object : MavericksViewModelFactory<DispatchingViewModel, DispatchingState> {
        override fun create(
            viewModelContext: ViewModelContext,
            state: DispatchingState
        ): DispatchingViewModel {
            return mavericksViewModel {
                DispatchingViewModel(
                    state,
                    viewModelContext.args(),
                    scopeRegistry.rootScope.get(),
                    scopeRegistry.rootScope.get(),
                    scopeRegistry.rootScope.get(),
                    scopeRegistry.rootScope.get(),
                    scopeRegistry.rootScope.get(),
                    scopeRegistry.rootScope.get(),
                    scopeRegistry.rootScope.get()
                )
            }
        }
    }
}
