/*
 * Runs a foreground, bound service that takes a bike trip through request, riding and pause states
 * and publishes progress to screens through two replaying relays. Callers use startAndBindService
 * in the companion, which starts and binds the service on the first call and hands the bound
 * instance to a callback. requestTrip runs an open flow and moves to riding on success; riding and
 * pause each clear the previous state's subscriptions and coroutine children before starting their
 * own flows. They switch to each other or stop based on the trip's status and pause_start_dt.
 * State shared with callers sits in companion fields that onDestroy resets.
 */
package com.kakao.bike.presentation.service

import android.app.Notification
import android.app.Service
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Binder
import android.os.Build
import android.os.IBinder
import androidx.lifecycle.LifecycleService
import com.jakewharton.rxrelay2.BehaviorRelay
import com.kakao.bike.constant.BikeException
import com.kakao.bike.model.api.Device
import com.kakao.bike.model.api.Trip
import com.kakao.bike.presentation.service.flow.PauseTripFlow
import com.kakao.bike.presentation.service.flow.RequestOpenFlow
import com.kakao.bike.presentation.service.flow.SmartLockOpenFlow
import com.kakao.bike.presentation.service.flow.WaitDeviceLockFlow
import com.kakao.bike.presentation.service.status.AuthActivityStatus
import com.kakao.bike.presentation.service.status.RidingActivityStatus
import com.kakao.bike.presentation.service.status.requestGatewayExceptionToAuthActivityStatus
import com.kakao.bike.usecase.ActiveTripUseCase
import com.kakao.bike.usecase.ClearTripUseCase
import com.kakao.bike.usecase.GetTripUseCase
import com.kakao.bike.usecase.RequestTrip
import app.api6.NotificationPresenter
import app.links.Notification2
import app.resources8.SoundResources
import app.sound.SoundType
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import com.kakao.taxi.R
import com.brisavik.newbike.vertical.BikeKoinComponent
import api.subscribeApi
import app.core.bike.util.rx.subscribeSilently
import org.koin.core.component.inject
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.CoroutineContext
import timber.log.Timber

/**
 * status
 *
 * request
 * riding
 * pause
 * quit
 */
class TripManageService : LifecycleService(), CoroutineScope, BikeKoinComponent {
    /**
     * Id of the managed trip, null until onStartCommand's lookup, a successful requestTrip, riding
     * or pause sets it; openSmartLock fails fast while it is null, and onDestroy passes it to the
     * clear use case.
     */
    private var tripId: Long? = null

    /**
     * Parent job of the service's coroutine scope; riding and pause cancel only its children so
     * the scope stays usable, while onDestroy cancels the whole context.
     */
    private val job = Job()
    override val coroutineContext: CoroutineContext = job + Dispatchers.Unconfined

    /**
     * Holds every Rx subscription the service starts; riding and pause clear it, which keeps it
     * reusable, while onDestroy disposes it for good.
     */
    private val disposables = CompositeDisposable()
    /**
     * Registers a subscription with disposables and returns it so the call can end a chain.
     */
    private fun Disposable.addDisposable(): Disposable {
        disposables.add(this)
        return this
    }

    private val tripDetailUseCase: GetTripUseCase by inject()
    private val platformNotification: NotificationPresenter by inject()
    private val tripCancelUseCase: ClearTripUseCase by inject()
    private val activeTripUseCase: ActiveTripUseCase by inject()

    /**
     * Wraps startForeground as a function value handed to each flow object.
     */
    private val startForegroundFunction: (Int, Notification) -> Unit = { id, notification ->
        startForeground(id, notification)
    }

    /**
     * The notification data carries an intent to ServiceNavigationActivity, the TRIP_STATUS
     * channel uses a custom sound, and the presenter's platform object is cast to Notification.
     */
    private fun buildNotification(): Notification {
        val notificationData = Notification2(
            1,
            "",
            true,
            true,
            intents = listOf(
                ServiceNavigationActivity.newIntent(this)
            )
        )

        val channelData = Notification2.Channel(
            id = "TRIP_STATUS",
            name = applicationContext.getString(R.string.bike_riding_pin_moving),
            importance = Notification2.Importance.DEFAULT,
            sound = SoundType.Custom(SoundResources.sound_driver_dispatched)
        )

        return platformNotification.getPlatformObject(notificationData, channelData) as Notification
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)

        // A null intent stops the service and returns START_NOT_STICKY so the system does not
        // restart it.
        if (intent == null) {
            stop()
            return Service.START_NOT_STICKY
        }

        // Stores the active trip id in tripId; errors are ignored.
        val disposable1 = activeTripUseCase()
            .subscribe({
                tripId = it
            }, {

            })
        disposable1.addDisposable()

        // Read right after subscribing, so it holds whatever the active-trip stream has delivered
        // by now, or the id kept from an earlier start; when null, no state is restored.
        val activeTripId = tripId
        if (activeTripId != null) {
            // Restores state from the trip detail: RIDING without pause_start_dt goes to riding,
            // RIDING with it goes to pause, and any other status or error stops the service.
            val useCase = tripDetailUseCase(activeTripId)
            useCase.subscribeApi {
                success {
                    if (it.status == Trip.Status.RIDING) {
                        if (it.pause_start_dt == null) {
                            tripId?.let { id -> riding(id) }
                        } else {
                            tripId?.let { id -> pause(id) }
                        }
                    } else {
                        stop()
                    }
                }
                nonGatewayException {
                    stop()
                    true
                }
                gatewayException {
                    stop()
                    true
                }
            }.addDisposable()
        }

        // Asks the system to restart the service with the last intent if it is killed.
        return Service.START_REDELIVER_INTENT
    }

    /**
     * Bound clients get a TripManageBinder, whose getService returns this instance.
     */
    override fun onBind(intent: Intent): IBinder {
        super.onBind(intent)
        return TripManageBinder()
    }

    override fun onCreate() {
        super.onCreate()
        // Called in onCreate so the service goes foreground soon after startForegroundService; the
        // id is the presenter's mapping of 1.
        startForeground(
            platformNotification.getActualId(1),
            buildNotification()
        )
    }

    /**
     * Resets the companion so the next startAndBindService starts afresh: instance null, status
     * QUIT, starting false. The held trip id goes to the clear use case, subscribed outside
     * disposables, which are already disposed; stopForeground(false) leaves the notification
     * shown.
     */
    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
        coroutineContext.cancel()

        instance = null
        currentStatus = ServiceStatus.QUIT
        starting.set(false)

        tripId?.let {
            tripCancelUseCase(it).subscribeSilently()
        }

        stopForeground(false)
    }

    /**
     * BehaviorRelay keeps the latest status, so a screen that subscribes late still receives the
     * current one.
     */
    private val authActivityStatusRelay = BehaviorRelay
        .create<AuthActivityStatus>()

    private fun sendAuthActivityStatus(status: AuthActivityStatus) {
        authActivityStatusRelay.accept(status)
    }

    /**
     * Delivers on the main thread; LATEST keeps only the newest status when the subscriber falls
     * behind.
     */
    fun listenAuthActivityStatus(): Flowable<AuthActivityStatus> {
        return authActivityStatusRelay.toFlowable(BackpressureStrategy.LATEST)
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Same replay-latest relay, for the riding screen.
     */
    private val ridingActivityStatusRelay = BehaviorRelay
        .create<RidingActivityStatus>()

    private fun sendRidingActivityStatus(status: RidingActivityStatus) {
        ridingActivityStatusRelay.accept(status)
    }

    fun listenRidingActivityStatus(): Flowable<RidingActivityStatus> {
        return ridingActivityStatusRelay.toFlowable(BackpressureStrategy.LATEST)
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun openSmartLock() {
        fun openFailed() {
            sendRidingActivityStatus(RidingActivityStatus.OpenFailed)
        }

        // OpeningSmartLock comes first, and doFinally sends OpenFinished however the flow ends.
        sendRidingActivityStatus(RidingActivityStatus.OpeningSmartLock)

        // With no trip there is nothing to open, so the method reports failure and returns before
        // any flow starts.
        val flow = SmartLockOpenFlow(tripId ?: run {
            openFailed()
            sendRidingActivityStatus(RidingActivityStatus.OpenFinished)
            return
        })
        // The flow runs on the io scheduler and its results arrive on the main thread.
        val useCase = flow.smartLockOpen()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                sendRidingActivityStatus(RidingActivityStatus.OpenFinished)
            }
        // A success publishes the updated trip; gateway errors and UnknownHost, SocketTimeout and
        // Connect errors report OpenFailed, any other error reports Failed, and both error
        // handlers return true.
        useCase.subscribeApi {
            success {
                sendRidingActivityStatus(RidingActivityStatus.TripUpdated(it))
            }
            gatewayException {
                openFailed()
                true
            }
            nonGatewayException {
                when (it) {
                    is UnknownHostException,
                    is SocketTimeoutException,
                    is ConnectException -> {
                        openFailed()
                    }
                    else -> sendRidingActivityStatus(RidingActivityStatus.Failed)
                }
                true
            }
        }.addDisposable()
    }

    /**
     * PAUSE 상태에서의 작업
     * 1. TripManageService state 변경
     * 2. Trip continuous
     */
    fun pause(tripId: Long) {
        // A repeat call while already in PAUSE returns at once, so pause flows are never started
        // twice.
        if (currentStatus == ServiceStatus.PAUSE) return
        currentStatus = ServiceStatus.PAUSE

        // Ends the riding flows' subscriptions and coroutines before the pause flows start, so
        // only one state's streams run.
        disposables.clear()
        coroutineContext.cancelChildren()

        this.tripId = tripId

        val flow = PauseTripFlow(
            this,
            tripId,
            startForegroundFunction
        )

        // Shared by both streams: each trip is published, a non-RIDING status stops the service,
        // and a cleared pause_start_dt moves to riding, which clears these subscriptions; a trip
        // still paused changes nothing.
        val handleTrip = { trip: Trip ->
            sendRidingActivityStatus(RidingActivityStatus.TripUpdated(trip))

            if (trip.status != Trip.Status.RIDING) {
                stop()
            } else if (trip.pause_start_dt == null) {
                riding(tripId)
            }
        }

        // Trips from getTripContinuously and listenTripStatusChange both go to handleTrip; an
        // error ends its stream without a report.
        flow.getTripContinuously()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ handleTrip(it) }, {})
            .addDisposable()

        flow.listenTripStatusChange()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ handleTrip(it) }, {})
            .addDisposable()
    }

    /**
     * REQUEST_TRIP 상태에서의 작업
     * 1. TripManageService state 변경
     * 2. 오픈 요청
     */
    fun requestTrip(device: Device, pin: String?, isQrCode: Boolean) {
        // A second call during a request is ignored; the status changes only when riding sets
        // RIDING or onDestroy resets it to QUIT.
        if (currentStatus == ServiceStatus.REQUEST_TRIP) {
            return
        }

        currentStatus = ServiceStatus.REQUEST_TRIP
        sendAuthActivityStatus(AuthActivityStatus.Requesting)
        platformNotification.cancel(0)

        // doFinally sends RequestFinished after the success or error status, whichever outcome
        // comes.
        val useCase = RequestOpenFlow(
            this,
            device,
            pin,
            isQrCode,
            startForegroundFunction
        )
            .requestOpen()
            .doFinally {
                sendAuthActivityStatus(AuthActivityStatus.RequestFinished)
            }

        useCase.subscribeApi {
            // Requires a non-null id; it is stored, RequestSucceeded is published, and only then
            // does riding start.
            success { result ->
                result!!

                tripId = result
                sendAuthActivityStatus(AuthActivityStatus.RequestSucceeded(result))
                riding(result)
            }
            // Maps errors to AlreadyOpened, SmartLockFailed for Bluetooth, scan and connect
            // failures, RequestTimedOut for TimeoutException, else RequestFailed; every branch
            // stops the service, and only the last returns false.
            nonGatewayException {
                if (it is RequestTrip.AlreadyOpenedException) {
                    sendAuthActivityStatus(AuthActivityStatus.AlreadyOpened)
                    stop()
                    true
                } else if (it is RequestTrip.BluetoothFailException ||
                    it is BikeException.SmartLockScanFailException ||
                    it is BikeException.SmartLockConnectFailException) {
                    sendAuthActivityStatus(AuthActivityStatus.SmartLockFailed)
                    stop()
                    true
                } else if (it is TimeoutException) {
                    sendAuthActivityStatus(AuthActivityStatus.RequestTimedOut)
                    stop()
                    true
                } else {
                    sendAuthActivityStatus(AuthActivityStatus.RequestFailed)
                    stop()
                    false
                }
            }
            gatewayException {
                // The gateway error is turned into an auth status by
                // requestGatewayExceptionToAuthActivityStatus.
                sendAuthActivityStatus(requestGatewayExceptionToAuthActivityStatus(it))
                stop()
                true
            }
            handleUnconsumedException {
                // Also reports RequestFailed and stops the service.
                sendAuthActivityStatus(AuthActivityStatus.RequestFailed)
                stop()
            }
        }.addDisposable()
    }

    /**
     * RIDING 상태에서의 작업
     * 1. TripManageService state 변경
     * 2. device lock check
     * 3. device status 업데이트
     * 4. 위치 업데이트
     */
    fun riding(tripId: Long) {
        // Like pause, returns at once if already RIDING, then clears the previous state's
        // subscriptions and coroutine children.
        if (currentStatus == ServiceStatus.RIDING) return
        currentStatus = ServiceStatus.RIDING

        disposables.clear()
        coroutineContext.cancelChildren()

        this.tripId = tripId

        val flow = WaitDeviceLockFlow(
            this,
            tripId,
            startForegroundFunction
        )

        // waitDeviceLock runs with its result ignored and listenDeviceConnection with empty
        // handlers; both end when the state changes and disposables is cleared.
        flow.waitDeviceLock().subscribeSilently().addDisposable()

        flow.listenDeviceConnection()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({}, {})
            .addDisposable()


        // Each trip picks the next state: not RIDING stops, a set pause_start_dt switches to
        // pause, which clears this subscription, and the trip is published after that check either
        // way.
        flow.postLocationContinuously()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.status != Trip.Status.RIDING) {
                    stop()
                } else if (it.pause_start_dt != null) {
                    pause(tripId)
                }
                sendRidingActivityStatus(
                    RidingActivityStatus.TripUpdated(it)
                )
            }, {

            })
            .addDisposable()
    }

    /**
     * Fetches the trip once and picks the state: not RIDING stops, paused goes to pause, otherwise
     * riding; since those return early when already in that state, a refresh matching the current
     * state changes nothing.
     */
    fun tripRefresh(tripId: Long) {
        tripDetailUseCase(tripId).subscribeApi {
            success {
                if (it.status != Trip.Status.RIDING) {
                    stop()
                } else if (it.pause_start_dt != null) {
                    pause(tripId)
                } else {
                    riding(tripId)
                }
            }
        }.addDisposable()
    }

    private fun stop() {
        // Unbinds the shared connection from the application context, logging and ignoring any
        // exception it throws, then stops the service.
        try {
            applicationContext.unbindService(connection)
        } catch (e: Exception) {
            Timber.d(e.message ?: "")
        }
        stopSelf()
    }

    /**
     * onServiceConnected casts the IBinder to this class, so the client gets the service object
     * itself.
     */
    inner class TripManageBinder : Binder() {
        fun getService(): TripManageService {
            return this@TripManageService
        }
    }

    /**
     * QUIT is the start value and is set again by onDestroy.
     */
    enum class ServiceStatus {
        REQUEST_TRIP,
        RIDING,
        PAUSE,
        QUIT
    }

    /**
     * Static fields shared by callers and across service instances; onDestroy resets instance,
     * currentStatus and starting.
     */
    companion object {
        private var serviceIntent: Intent? = null
        private var instance: TripManageService? = null
        /**
         * Set true by the first startAndBindService; while set, later calls skip starting and just
         * get the current instance.
         */
        private val starting = AtomicBoolean(false)
        private var currentStatus: ServiceStatus = ServiceStatus.QUIT

        val serviceStatus: ServiceStatus
            get() = currentStatus

        /**
         * Only the latest callback is kept; onServiceConnected invokes it with the bound instance.
         */
        private var afterStartCallback: (TripManageService?) -> Unit = {}
        private val connection = object : ServiceConnection {
            override fun onServiceConnected(className: ComponentName?, service: IBinder?) {
                instance = (service as TripManageBinder).getService()
                afterStartCallback.invoke(instance)
            }

            override fun onServiceDisconnected(arg0: ComponentName?) {
                instance = null
            }
        }

        /**
         * Stores the callback; on the first call starts the service (startForegroundService on O
         * and later, startService before) and binds it with BIND_AUTO_CREATE through the
         * application context, so the callback runs from onServiceConnected. Later calls invoke
         * the callback at once with instance, which is null until the binding connects.
         */
        fun startAndBindService(context: Context, afterServiceStarted: (TripManageService?) -> Unit) {
            afterStartCallback = afterServiceStarted
            if (!starting.getAndSet(true)) {
                serviceIntent = Intent(context.applicationContext, TripManageService::class.java)

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.applicationContext.startForegroundService(serviceIntent)
                } else {
                    context.applicationContext.startService(serviceIntent)
                }
                context.applicationContext.bindService(serviceIntent!!, connection, Context.BIND_AUTO_CREATE)
            } else {
                afterServiceStarted.invoke(instance)
            }
        }
    }
}
