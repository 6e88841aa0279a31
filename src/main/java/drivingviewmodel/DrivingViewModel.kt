/*
 * Loads the active booking into LiveData and keeps it current. The constructor subscribes to
 * status changes and driver reassignments, each forcing a refresh, and to new-message events, then
 * runs a first refresh and message check. Each refresh posts the booking, driver, status and
 * arriving-notice flag, and turns any event notice into unexpectedLiveData and, once per event
 * time, reassignedCommand. As a lifecycle observer it fetches the driver's position every five
 * seconds between onStart and onStop, and while riding also moves the camera point. Click handlers
 * only post one-shot commands for the screen to act on.
 */
package drivingviewmodel

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.booking.model.BookingData
import app.booking2.BookingCleanup
import app.booking2.GetBookingUseCase
import app.booking2.ObserveBookingStatus
import app.driver.usecase.DriverPositionUseCase
import app.model.Driver2
import app.popup.repository.PreferencesRepository
import app.push.usecase.ClearNewMessageUseCase
import app.push.usecase.GetReassignedTimeUseCase
import app.push.usecase.HasNewMessageUseCase
import app.push.usecase.ListenNewMessageUseCase
import app.push.usecase.ListenReassignedUseCase
import app.push.usecase.SaveReassignedTimeUseCase
import com.kakao.splyt.core.booking.ActiveBooking
import com.kakao.splyt.domain.model.Driver
import com.kakao.splyt.domain.model.DriverPosition
import com.kakao.splyt.domain.model.Point
import com.kakao.splyt.domain.model.Position
import com.kakao.splyt.domain.model.Status
import com.kakao.splyt.domain.model.booking.ResEventNoti
import com.kakao.splyt.domain.model.toStatus
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import timber.log.Timber
import kotlin.coroutines.cancellation.CancellationException
import kotlin.time.Duration.Companion.seconds
import app.booking.model.ResEventNoti as BookingEventNoti
import app.model.DriverPosition as BookingDriverPosition
import app.model.Position as BookingPosition

/**
 * The older ride-abroad screen of the active booking while a driver is on the way or the rider is
 * on board: the booking and its status, the driver and where the driver is, the route points, and
 * the clicks of the screen as commands. It follows the screen's lifecycle: the driver's position
 * is polled only while the screen is started.
 */
class DrivingViewModel(
    private val activeBooking: ActiveBooking,
    private val getBooking: GetBookingUseCase,
    private val bookingCleanup: BookingCleanup,
    private val getDriverPosition: DriverPositionUseCase,
    private val prefsStore: PreferencesRepository,
    observeBookingStatus: ObserveBookingStatus,
    listenReassigned: ListenReassignedUseCase,
    listenNewMessage: ListenNewMessageUseCase,
    private val hasNewMessage: HasNewMessageUseCase,
    private val clearNewMessageUseCase: ClearNewMessageUseCase,
    private val getReassignedTime: GetReassignedTimeUseCase,
    private val saveReassignedTimeUseCase: SaveReassignedTimeUseCase,
) : ViewModel(), DefaultLifecycleObserver {

    private val _bookingLiveData = MutableLiveData<BookingData>()
    val bookingLiveData: LiveData<BookingData> = _bookingLiveData

    private val _statusLiveData = MutableLiveData<Status>()
    val statusLiveData: LiveData<Status> = _statusLiveData

    /** The booking's driver; null until one is assigned. */
    private val _driverLiveData = MutableLiveData<Driver?>()
    val driverLiveData: LiveData<Driver?> = _driverLiveData

    private val _driverPositionLiveData = MutableLiveData<DriverPosition>()
    val driverPositionLiveData: LiveData<DriverPosition> = _driverPositionLiveData

    /** The pickup point, asked for to frame it with the driver. */
    private val _currentPointLiveData = MutableLiveData<Point>()
    val currentPointLiveData: LiveData<Point> = _currentPointLiveData

    /** The driver's point while riding, to frame it with the destination. */
    private val _cameraPointLiveData = MutableLiveData<Point>()
    val cameraPointLiveData: LiveData<Point> = _cameraPointLiveData

    /** True once the driver is arriving and the notice about it was not shown yet. */
    private val _showArrivingNotice = MutableLiveData<Boolean>()
    val showArrivingNotice: LiveData<Boolean> = _showArrivingNotice

    private val _unexpectedLiveData = MutableLiveData<ResEventNoti>()
    val unexpectedLiveData: LiveData<ResEventNoti> = _unexpectedLiveData

    private val _newMessageLiveData = MutableLiveData<Boolean>()
    val newMessageLiveData: LiveData<Boolean> = _newMessageLiveData

    private val _navigationClickCommand = MutableLiveData<Unit>()
    val navigationClickCommand: LiveData<Unit> = _navigationClickCommand

    private val _cancelCommand = MutableLiveData<Unit>()
    val cancelCommand: LiveData<Unit> = _cancelCommand

    private val _claimCommand = MutableLiveData<Unit>()
    val claimCommand: LiveData<Unit> = _claimCommand

    /** A new driver was assigned: the time of that event, not yet seen on this device. */
    private val _reassignedCommand = MutableLiveData<String>()
    val reassignedCommand: LiveData<String> = _reassignedCommand

    private val _showDriverCommand = MutableLiveData<Unit>()
    val showDriverCommand: LiveData<Unit> = _showDriverCommand

    private val _helpCommand = MutableLiveData<Unit>()
    val helpCommand: LiveData<Unit> = _helpCommand

    private val _chatCommand = MutableLiveData<Unit>()
    val chatCommand: LiveData<Unit> = _chatCommand

    /** The booking's contract link to open. */
    private val _contractCommand = MutableLiveData<String>()
    val contractCommand: LiveData<String> = _contractCommand

    /**
     * Built from the booking's pickup coordinates; null until a booking has loaded.
     */
    val originPoint: Point?
        get() = _bookingLiveData.value?.pickup?.let { Point(it.latitude, it.longitude) }

    val destinationPoint: Point?
        get() = _bookingLiveData.value?.dropoff?.let { Point(it.latitude, it.longitude) }

    val destinationName: String?
        get() = _bookingLiveData.value?.dropoff?.address

    /** The driver's last polled position, or the one the booking came with. */
    val driverPosition: Position?
        get() = _driverPositionLiveData.value?.driverPosition ?: _driverLiveData.value?.position

    /**
     * refreshJob lets refresh tell whether a load is still running; pollingJob is the position
     * loop, replaced on each onStart and cleared on onStop.
     */
    private var refreshJob: Job? = null
    private var pollingJob: Job? = null

    init {
        // Status and reassignment events force a refresh, dropping any load in flight so the
        // newest booking state wins.
        observeBookingStatus()
            .onEach { refresh(true) }
            .launchIn(viewModelScope)
        listenReassigned()
            .onEach { refresh(true) }
            .launchIn(viewModelScope)
        // A new-message event only re-reads the stored flag; it does not reload the booking.
        listenNewMessage()
            .onEach { checkNewMessage() }
            .launchIn(viewModelScope)
        // An unforced first load; a forced refresh from the flows above can cancel it and start
        // over.
        refresh()
        checkNewMessage()
    }

    override fun onStart(owner: LifecycleOwner) {
        // Without a booking id there is nothing to poll and no loop starts.
        val bookingId = activeBooking.bookingId ?: return
        // Cancelling the earlier loop first keeps two onStart calls without an onStop between them
        // from running two loops.
        pollingJob?.cancel()
        pollingJob = viewModelScope.launch {
            // The request comes before the delay, so a position is fetched at once on start and
            // then five seconds after each request finishes; cancellation during either step ends
            // the loop.
            while (isActive) {
                requestDriverPosition(bookingId)
                delay(5.seconds)
            }
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        pollingJob?.cancel()
        pollingJob = null
    }

    fun onNavigationClick() {
        _navigationClickCommand.value = Unit
    }

    fun onCancelClick() {
        _cancelCommand.value = Unit
    }

    fun onClaimClick() {
        _claimCommand.value = Unit
    }

    fun onDriverClick() {
        _showDriverCommand.value = Unit
    }

    fun onHelpClick() {
        _helpCommand.value = Unit
    }

    fun onChatClick() {
        _chatCommand.value = Unit
    }

    fun onContractClick() {
        // Does nothing if no booking has loaded or it has no contract link.
        _bookingLiveData.value?.contractUrl?.let { _contractCommand.value = it }
    }

    /** Frames the pickup point with the driver. */
    fun onCurrentPointClick() {
        // Before the booking loads there is no origin and nothing is posted.
        originPoint?.let { _currentPointLiveData.value = it }
    }

    /**
     * Loads the active booking again. A refresh already running is kept unless [force] is set,
     * then it is dropped for the new one.
     */
    fun refresh(force: Boolean = false) {
        // Without a booking id nothing loads and every LiveData keeps its last value.
        val bookingId = activeBooking.bookingId ?: return
        // Example: a second unforced call while the first runs returns at once; a forced call
        // cancels the first, losing whatever it had not yet posted, and starts a new load.
        if (refreshJob?.isActive == true) {
            if (!force) return
            refreshJob?.cancel()
        }
        refreshJob = viewModelScope.launch {
            try {
                // Values are posted in this order, booking, driver, event notice, then status, so
                // a status observer finds the booking and driver of the same load already set.
                val booking = getBooking(bookingId)
                _bookingLiveData.value = booking
                _driverLiveData.value = booking.driver?.toDriver()
                booking.resEventNoti?.let { onEventNoti(it) }
                val status = booking.status.value.toStatus()
                _statusLiveData.value = status
                // The notice flag changes only for DRIVER_ARRIVING; other statuses leave its last
                // value. first() reads the stored flag once instead of following it.
                if (status == Status.DRIVER_ARRIVING) {
                    _showArrivingNotice.value = !prefsStore.isShownStatusGuideNotice(booking.status).first()
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Timber.w(e)
            }
        }
    }

    fun checkNewMessage() {
        // Reads the stored flag synchronously; clearNewMessage resets it both in the store and on
        // screen.
        _newMessageLiveData.value = hasNewMessage()
    }

    fun clearNewMessage() {
        clearNewMessageUseCase()
        _newMessageLiveData.value = false
    }

    fun saveReassignedTime(createdAt: String) {
        // Stores the time that onEventNoti compares against, so later refreshes carrying the same
        // event no longer post reassignedCommand.
        saveReassignedTimeUseCase(createdAt)
    }

    fun setIsShownArrivingNotice(isShown: Boolean) {
        // Without a loaded booking nothing is stored or shown. The LiveData changes at once, while
        // the store write, keyed by the booking's status, runs in a coroutine.
        val status = _bookingLiveData.value?.status ?: return
        _showArrivingNotice.value = !isShown
        viewModelScope.launch {
            prefsStore.setIsShownStatusGuideNotice(status, isShown)
        }
    }

    /** Closes the ended booking; the screen goes on to the main screen. */
    fun finishBooking() {
        val bookingId = activeBooking.bookingId ?: return
        // After the id is cleared, refresh, onStart and finishBooking all return at once.
        bookingCleanup(bookingId)
        activeBooking.bookingId = null
    }

    override fun onCleared() {
        // Stops the position loop when the ViewModel is discarded even if onStop never came.
        pollingJob?.cancel()
        super.onCleared()
    }

    private suspend fun requestDriverPosition(bookingId: Long) {
        try {
            val position = getDriverPosition(bookingId).toDriverPosition()
            _driverPositionLiveData.value = position
            // Uses the status of the last finished refresh; until one finishes no camera point is
            // posted.
            if (_statusLiveData.value == Status.RIDING) {
                _cameraPointLiveData.value = position.driverPosition.let { Point(it.latitude, it.longitude) }
            }
        } catch (e: CancellationException) {
            // As in refresh, a failed poll is only logged and the loop goes on to its next round.
            throw e
        } catch (e: Exception) {
            Timber.w(e)
        }
    }

    /**
     * A driver reassignment is passed on once per event time: the screen saves the time after
     * showing it.
     */
    private fun onEventNoti(eventNoti: BookingEventNoti) {
        // The when is an expression over every event type, so a new type must be mapped here
        // before the code compiles.
        val reason = when (eventNoti.event) {
            BookingEventNoti.EventType.CUSTOMER_NOSHOW -> ResEventNoti.UnexpectedReason.CUSTOMER_NOSHOW
            BookingEventNoti.EventType.DRIVER_REASSIGNED -> ResEventNoti.UnexpectedReason.DRIVER_REASSIGNED
            BookingEventNoti.EventType.UNKNOWN -> ResEventNoti.UnexpectedReason.UNKNOWN
        }
        // Every notice is posted, one without a time included, so each refresh that carries a
        // notice repeats it to observers.
        _unexpectedLiveData.value = ResEventNoti(reason, eventNoti.createdAt)
        // A notice without createdAt can't be matched against the saved time, so no reassignment
        // command is posted for it.
        val createdAt = eventNoti.createdAt ?: return
        // Example: with T1 saved, a DRIVER_REASSIGNED notice at T1 posts nothing; one at T2 posts
        // T2 on every refresh until saveReassignedTime(T2) is called.
        if (reason == ResEventNoti.UnexpectedReason.DRIVER_REASSIGNED && getReassignedTime() != createdAt) {
            _reassignedCommand.value = createdAt
        }
    }

    /**
     * Copies the booking model's driver into the screen's model field by field, converting its
     * optional position.
     */
    private fun Driver2.toDriver() = Driver(
        firstName = firstName,
        profilePicture = profilePicture,
        model = model,
        isSupportChat = isSupportChat,
        make = make,
        position = position?.toPosition(),
        carNumber = carNumber,
    )

    private fun BookingDriverPosition.toDriverPosition() = DriverPosition(driverPosition.toPosition())

    /**
     * Keeps the bearing along with latitude and longitude.
     */
    private fun BookingPosition.toPosition() = Position(latitude, longitude, bearing)
}
