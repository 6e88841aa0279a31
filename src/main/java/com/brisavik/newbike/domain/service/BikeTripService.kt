/*
 * Runs a foreground Android service that follows one bike trip: it fetches the trip, maps its
 * status to a TripServiceState, and starts different background watchers for each state. Callers
 * go through the companion's start functions, which check Bluetooth and location permissions and
 * either start the service or post a permission-denied notification. onStartCommand promotes the
 * service to the foreground with an idle notification, then startTripTracking loads the trip and
 * calls transitionTo, the only place the state is assigned and each state's side effects start.
 * RIDING and PAUSE transitions first cancel every coroutine earlier launched in lifecycleScope,
 * and stopTrip cancels the whole scope and stops the service.
 */
package com.brisavik.newbike.domain.service

import android.Manifest
import android.annotation.SuppressLint
import android.app.Notification
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ServiceInfo
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.ServiceCompat
import androidx.core.content.ContextCompat
import androidx.core.content.PermissionChecker
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.lifecycleScope
import app.api6.ListLoader
import app.api6.NotificationPresenter
import app.attribution.tickerFlow
import app.attribution.toDurationStringForSimpleHourMinutes
import app.bike.res.BikeStringIds
import app.links.Notification2
import app.links.Notification2.Channel
import app.links.Notification2.Importance
import app.resources8.SoundResources
import app.resources8.StringIds
import app.service.foreground.ForegroundServiceErrors
import app.sound.SoundType
import app.usecase5.GetTrip
import app.usecase5.PauseReadyUseCase
import app.usecase5.ListenBluetoothConnectionStateUseCase
import app.usecase5.PauseTripUseCase2
import app.usecase5.SmartLockDisconnector
import app.usecase5.SmartLockStateUseCase
import app.usecase5.TripBrandResolver
import app.usecase5.TripCompleteUseCase
import app.usecase5.TripDetailUseCase
import com.brisavik.newbike.domain.model.Trip
import com.brisavik.newbike.presentation.BikeEmptyActivity
import com.brisavik.newbike.presentation.navigation.BikeNavigationActivity
import com.brisavik.newbike.vertical.BikeKoinComponent
import java.time.Duration
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import org.koin.core.component.inject
import timber.log.Timber

/**
 * Extends LifecycleService so lifecycleScope lives as long as the service; as a Koin component its
 * dependencies are injected lazily through inject().
 */
class BikeTripService : LifecycleService(), BikeKoinComponent {
  /**
   * The companion is its own Koin component, so code that starts the service can inject a
   * NotificationPresenter without a service instance.
   */
  companion object : BikeKoinComponent {
    const val ACTION_INITIALIZE_TRIP: String = "ACTION_INITIALIZE_TRIP"
    const val NOTIFICATION_ID_TRIP_STATUS: Int = 1
    const val NOTIFICATION_ID_PERMISSION_DENIED: Int = 0
    const val NOTIFICATION_DEFAULT_CHANNEL_ID: String = "NORMAL"
    const val NOTIFICATION_TRIP_STATUS_CHANNEL_ID: String = "TRIP_STATUS"
    const val EXTRA_TRIP_ID: String = "TRIP_ID"
    /**
     * Milliseconds waited between trip fetch attempts in startTripTracking, and before re-fetching
     * a trip that is still VERIFYING.
     */
    const val ACTION_DELAY: Long = 5000

    /**
     * True when at least one Bluetooth permission and at least one location permission is granted;
     * before Android 12 (S) the Bluetooth pair does not exist as runtime permissions, so that
     * check passes. Example: with only ACCESS_COARSE_LOCATION granted, API 30 gives true and API
     * 31 gives false.
     */
    private fun hasRequiredPermissions(context: Context): Boolean {
      val bluetoothAllowed =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.S ||
          listOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
            .any { PermissionChecker.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }
      val locationAllowed =
        listOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
          .any { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }
      return bluetoothAllowed && locationAllowed
    }

    private val notificationHelper: NotificationPresenter by inject()

    /**
     * Posts the high-importance denial notification with id 0; any exception from the presenter is
     * only logged as a warning, so callers never fail because of it.
     */
    private fun showPermissionDeniedNotification(context: Context) {
      try {
        notificationHelper.show(
          Notification2(
            id = NOTIFICATION_ID_PERMISSION_DENIED,
            message = context.getString(BikeStringIds.bike_trip_service_permission_denied_message),
          ),
          Channel(
            id = NOTIFICATION_DEFAULT_CHANNEL_ID,
            name = context.getString(StringIds.bike_history_detail_riding_info),
            importance = Importance.HIGH,
            vibration = true,
            sound = SoundType.Custom(SoundResources.sound_driver_dispatched),
          ),
        )
      } catch (exception: Exception) {
        Timber.w(exception)
      }
    }

    /**
     * Sends ACTION_INITIALIZE_TRIP with the trip id extra, which makes onStartCommand begin
     * tracking that trip; without the required permissions only the denial notification is posted.
     */
    fun startAndiInitializeTrip(
      context: Context,
      tripId: String,
    ) {
      val intent = Intent(context, BikeTripService::class.java).apply {
        action = ACTION_INITIALIZE_TRIP
        putExtra(EXTRA_TRIP_ID, tripId)
      }
      try {
        if (hasRequiredPermissions(context)) {
          // startForegroundService obliges the service to call startForeground shortly afterwards,
          // which onStartCommand does through startForegroundSafely before any other work.
          context.startForegroundService(intent)
        } else {
          showPermissionDeniedNotification(context)
        }
      } catch (exception: Exception) {
        // Exceptions from starting the service are logged and not rethrown.
        Timber.e(exception)
      }
    }

    /**
     * Same permission gate, but the intent carries no action, so onStartCommand only shows the
     * idle foreground notification and tracks no trip.
     */
    fun startService(context: Context) {
      val intent = Intent(context, BikeTripService::class.java)
      try {
        if (hasRequiredPermissions(context)) {
          context.startForegroundService(intent)
        } else {
          showPermissionDeniedNotification(context)
        }
      } catch (exception: Exception) {
        Timber.e(exception)
      }
    }

    fun stopService(context: Context) {
      val intent = Intent(context, BikeTripService::class.java)
      context.stopService(intent)
    }
  }

  /**
   * IDLE is the initial value and has no side effect in transitionTo; onCreate moves straight to
   * READY.
   */
  enum class TripServiceState {
    IDLE,
    READY,
    RIDING,
    PAUSE,
    END,
  }

  internal val notificationHelper: NotificationPresenter by inject()
  private val refresher: ListLoader by inject()
  internal val tripStatusSource: TripCompleteUseCase by inject()
  internal val fetchTripUseCase: TripDetailUseCase by inject()
  private val tripStreamSource: ListenBluetoothConnectionStateUseCase by inject()
  private val stateSource: TripBrandResolver by inject()
  private val stopSource: SmartLockStateUseCase by inject()
  internal val notificationBuilder: GetTrip by inject()
  internal val actionSource: PauseTripUseCase2 by inject()
  internal val statusSource: PauseReadyUseCase by inject()
  private val tripServiceSource: SmartLockDisconnector by inject()

  internal var tripJob: Job? = null
  internal var tripId: String? = null
  /**
   * startTripTracking writes it only for non-VERIFYING trips, and once non-null its remaining
   * fetch attempts return at once; startRidingMonitors reads the device brand from it.
   */
  private val tripState = MutableStateFlow<Trip?>(null)
  private val trip = tripState.asStateFlow()
  /**
   * Assigned only by transitionTo, after the new state's side effects have run.
   */
  private var state: TripServiceState = TripServiceState.IDLE

  /**
   * 서비스가 생성될 때 호출됩니다.
   * 초기 상태를 설정하고 기존 알림을 정리합니다.
   */
  @SuppressLint("MissingPermission")
  override fun onCreate() {
    super.onCreate()
    // Entering READY schedules the two-minute auto stop, so a service that never reaches RIDING or
    // PAUSE shuts itself down.
    transitionTo(TripServiceState.READY)
    // Removes a permission-denied notification left by an earlier start attempt.
    notificationHelper.cancel(NOTIFICATION_ID_PERMISSION_DENIED)
  }

  /**
   * 서비스 시작 명령을 처리합니다.
   * @param intent 서비스 시작 인텐트
   * @param flags 서비스 시작 플래그
   * @param startId 서비스 시작 요청 ID
   * @return 서비스 재시작 정책
   */
  override fun onStartCommand(
    intent: Intent?,
    flags: Int,
    startId: Int,
  ): Int {
    super.onStartCommand(intent, flags, startId)
    // Without an intent there is no trip to track, so the service ends at once and asks not to be
    // restarted.
    if (intent == null) {
      stopTrip()
      return Service.START_NOT_STICKY
    }
    val notificationId = notificationHelper.getActualId(NOTIFICATION_ID_TRIP_STATUS)
    // Runs on every start command to meet the foreground deadline; the content intent is cleared,
    // so tapping the idle notification opens nothing.
    startForegroundSafely(
      notificationId = notificationId,
      notification =
        buildIdleNotification().apply {
          contentIntent = null
        },
      ref = "onStartCommand",
    )
    when (intent.action) {
      ACTION_INITIALIZE_TRIP -> {
        // requireNotNull throws if the extra is missing; intents without this action start no
        // tracking.
        val tripId = requireNotNull(intent.getStringExtra(EXTRA_TRIP_ID))
        startTripTracking(tripId)
      }
    }
    // If the system kills the service it redelivers the last intent, so the trip id is applied
    // again on restart.
    return Service.START_REDELIVER_INTENT
  }

  /**
   * 포그라운드 서비스를 안전하게 시작합니다.
   * 권한 확인 및 예외 처리를 수행합니다.
   * @param notificationId 알림 ID
   * @param notification 포그라운드 서비스 알림
   * @param ref 호출 참조
   */
  @SuppressLint("MissingPermission")
  private fun startForegroundSafely(
    notificationId: Int,
    notification: Notification,
    ref: String,
  ) {
    try {
      // 블루투스·위치 권한은 각각 하나만 허용되어도 충분합니다.
      val bluetoothAllowed =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.S ||
          listOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
            .any { PermissionChecker.checkSelfPermission(baseContext, it) == PackageManager.PERMISSION_GRANTED }
      val locationAllowed =
        listOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
          .any { ContextCompat.checkSelfPermission(baseContext, it) == PackageManager.PERMISSION_GRANTED }
      // Both foreground types are declared on Android 11 (R) and later; older versions pass 0.
      if (bluetoothAllowed && locationAllowed) {
        ServiceCompat.startForeground(
          this,
          notificationId,
          notification,
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            ServiceInfo.FOREGROUND_SERVICE_TYPE_CONNECTED_DEVICE or ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION
          } else {
            0
          },
        )
      } else {
        // Without permissions the service posts the denial message and stops without refreshing
        // the list.
        showPermissionDeniedMessage()
        stopTrip(false)
      }
    } catch (exception: Exception) {
      // Foreground start errors recognised by ForegroundServiceErrors on Android 12+ are logged
      // with the current state and the caller's ref, such as "onStartCommand" or "onRiding"; every
      // exception is swallowed here.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ForegroundServiceErrors.isForegroundStartError(exception)) {
        Timber.e(exception, "An error occurred during the status: ${state.name}, ref: $ref")
      } else {
        Timber.e(exception)
      }
    }
  }

  /**
   * 트립 정보를 조회해 서비스 상태를 결정합니다.
   * @param tripId 트립 ID
   */
  private fun startTripTracking(tripId: String) {
    this.tripId = tripId
    // Up to four attempts, numbered 0 to 3: a fetched non-VERIFYING trip is stored and
    // transitioned, which makes later attempts return at once; a VERIFYING trip waits ACTION_DELAY
    // and is fetched again; a failure is logged, waits ACTION_DELAY, and on attempt 3 also calls
    // stopSelf. Example: three failures then a success take about 15 seconds.
    lifecycleScope.launch {
      // 트립을 받을 때까지 최대 4회 조회 시도
      repeat(4) { attempt ->
        if (trip.value != null) return@repeat
        try {
          val trip = fetchTripUseCase.invoke(tripId)
          if (trip.status != Trip.Status.VERIFYING) tripState.value = trip
          // RIDING without pauseStartTime maps to RIDING, RIDING with it to PAUSE, and any status
          // other than RIDING or VERIFYING to END, which stops the service.
          transitionTo(
            when {
              trip.status == Trip.Status.RIDING &&
                trip.pauseStartTime == null -> TripServiceState.RIDING
              trip.status == Trip.Status.RIDING &&
                trip.pauseStartTime != null -> TripServiceState.PAUSE
              trip.status == Trip.Status.VERIFYING -> {
                delay(ACTION_DELAY)
                return@repeat
              }
              else -> TripServiceState.END
            },
          )
          return@repeat
        } catch (e: CancellationException) {
          // Cancellation is rethrown so stopping the scope ends the loop instead of counting as a
          // failed attempt.
          throw e
        } catch (exception: Throwable) {
          Timber.w(exception)
          if (attempt == 3) {
            stopSelf()
          }
        }
        delay(ACTION_DELAY)
      }
      // If no transition has left IDLE after the attempts, the trip is ended.
      if (state == TripServiceState.IDLE) {
        transitionTo(TripServiceState.END)
      }
    }
  }

  private fun startStatusPolling() {
    // Stops every coroutine earlier launched in lifecycleScope, including riding monitors and the
    // READY auto stop, while the scope itself stays usable for the launches below.
    lifecycleScope.coroutineContext.cancelChildren()
    lifecycleScope.launch {
      stateSource
        .invoke()
        .catch { LogTripFlowError() }
        .collect(TripStateCollector(this@BikeTripService))
    }

    lifecycleScope.launch {
      // Waits 30 seconds, then ticks every 5 seconds into StopRideCollector, which receives the
      // service instance.
      tickerFlow(
        initialDelay = Duration.ofSeconds(30),
        period = Duration.ofSeconds(5),
      ).collect(StopRideCollector(this@BikeTripService))
    }
  }

  private fun scheduleAutoStop() {
    // Fires two minutes later and stops without a list refresh, unless a later cancelChildren from
    // RIDING or PAUSE or stopTrip's scope cancel removes it first.
    lifecycleScope.launch {
      // 2분 후 자동 종료
      delay(TimeUnit.MINUTES.toMillis(2))
      stopTrip(false)
    }
  }

  /**
   * 자전거 주행 중 상태를 모니터링합니다.
   */
  private fun startRidingMonitors() {
    // Clears earlier watchers, the READY auto stop included, so only riding monitors remain.
    lifecycleScope.coroutineContext.cancelChildren()
    // Re-posts the foreground notification in riding form; with a null duration its message ends
    // in a bare trailing space.
    startForegroundSafely(
      notificationId = notificationHelper.getActualId(NOTIFICATION_ID_TRIP_STATUS),
      notification = buildRidingNotification(null, null),
      ref = "onRiding",
    )
    lifecycleScope.launch {
      // Waits 15 seconds, then ticks every 5 seconds into ResumeRideCollector.
      tickerFlow(
        initialDelay = Duration.ofSeconds(15),
        period = Duration.ofSeconds(5),
      ).collect(ResumeRideCollector(this@BikeTripService))
    }
    lifecycleScope.launch {
      stateSource
        .invoke()
        .catch { LogTripStatusError() }
        .collect(TripStatusCollector(this@BikeTripService))
    }
    // Only trips whose device brand code equals this literal get the lock-state and Bluetooth
    // watchers, each started after 2 seconds; a null trip, device or brand skips both.
    if (trip.value?.device?.brand?.code == "KAKAO") {
      lifecycleScope.launch {
        delay(timeMillis = 2000)
        stopSource
          .invoke()
          .collect(PauseCheckCollector(this@BikeTripService))
      }
      lifecycleScope.launch {
        delay(timeMillis = 2000)
        tripStreamSource
          .invoke()
          .catch { LogPauseCheckError() }
          .collect(StateEventCollector(this@BikeTripService, this))
      }
    }
  }

  /**
   * 알림 권한이 있을 때 알림을 표시합니다.
   * @param notificationId 알림 ID
   * @param notification 알림 객체
   */
  @SuppressLint("MissingPermission")
  internal fun showNotification(
    notificationId: Int,
    notification: Notification,
  ) {
    // The notification is silently dropped when POST_NOTIFICATIONS is not granted.
    if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
      return
    }
    NotificationManagerCompat.from(baseContext).notify(notificationId, notification)
  }

  /**
   * 서비스 상태 전이를 처리합니다.
   * @param newState 새로운 서비스 상태
   */
  internal fun transitionTo(newState: TripServiceState) {
    // Re-entering the current state is ignored, so repeated reports of RIDING or PAUSE do not
    // restart the watchers.
    if (state == newState) return
    when (newState) {
      TripServiceState.READY -> {
        scheduleAutoStop()
      }

      TripServiceState.PAUSE -> {
        startStatusPolling()
      }

      TripServiceState.RIDING -> {
        startRidingMonitors()
      }

      TripServiceState.END -> {
        stopTrip()
      }

      else -> {}
    }
    // For END this line follows stopTrip, which has already cancelled the scope and asked the
    // service to stop.
    state = newState
  }

  /**
   * 유휴 상태 알림을 생성합니다.
   * @return 유휴 상태 알림 객체
   */
  private fun buildIdleNotification(): Notification {
    // The idle, pause and riding builders all use notification id 1 and channel TRIP_STATUS, so
    // each replaces the previous status notification.
    val notification =
      notificationHelper.getPlatformObject(
        notification =
          Notification2(
            id = NOTIFICATION_ID_TRIP_STATUS,
            message = applicationContext.getString(BikeStringIds.bike_riding_pin_moving),
            intents = listOf(BikeEmptyActivity.getIntent(applicationContext)),
            onlyAlertOnce = true,
            ongoing = true,
          ),
        channel =
          Channel(
            id = NOTIFICATION_TRIP_STATUS_CHANNEL_ID,
            name = applicationContext.getString(BikeStringIds.bike_riding_pin_moving),
            importance = Importance.DEFAULT,
            sound = SoundType.Custom(SoundResources.sound_driver_dispatched),
          ),
      )
    // getPlatformObject's result is cast to the platform Notification that startForeground and
    // notify take.
    return notification as Notification
  }

  /**
   * 자전거 일시정지 알림을 생성합니다.
   * @param tripId 트립 ID (선택적)
   * @param remainingTime 표시할 시간 (선택적)
   * @return 일시정지 알림 객체
   */
  internal fun buildPauseNotification(
    tripId: String?,
    remainingTime: Int?,
  ): Notification {
    // Message is the pause text, a space, then remainingTime formatted by
    // toDurationStringForSimpleHourMinutes, or nothing when null; tapping opens
    // BikeNavigationActivity with the possibly null trip id.
    val notification =
      notificationHelper.getPlatformObject(
        notification =
          Notification2(
            id = NOTIFICATION_ID_TRIP_STATUS,
            message = applicationContext.getString(BikeStringIds.bike_riding_pause) + " " + (remainingTime?.toDurationStringForSimpleHourMinutes() ?: ""),
            intents = listOf(BikeNavigationActivity.getIntent(applicationContext, tripId)),
            onlyAlertOnce = true,
            ongoing = true,
          ),
        channel =
          Channel(
            id = NOTIFICATION_TRIP_STATUS_CHANNEL_ID,
            name = applicationContext.getString(BikeStringIds.bike_riding_pin_moving),
            importance = Importance.DEFAULT,
            sound = SoundType.Custom(SoundResources.sound_driver_dispatched),
          ),
      )
    return notification as Notification
  }

  /**
   * 자전거 주행 알림을 생성합니다.
   * @param tripId 트립 ID (선택적)
   * @param duration 표시할 시간 (선택적)
   * @return 주행 알림 객체
   */
  internal fun buildRidingNotification(
    tripId: String?,
    duration: Int?,
  ): Notification {
    // Same shape as the pause notification, with the riding text and duration in place of the
    // pause text and remaining time.
    val notification =
      notificationHelper.getPlatformObject(
        notification =
          Notification2(
            id = NOTIFICATION_ID_TRIP_STATUS,
            message = applicationContext.getString(BikeStringIds.bike_riding_pin_moving) + " " + (duration?.toDurationStringForSimpleHourMinutes() ?: ""),
            intents = listOf(BikeNavigationActivity.getIntent(applicationContext, tripId)),
            onlyAlertOnce = true,
            ongoing = true,
          ),
        channel =
          Channel(
            id = NOTIFICATION_TRIP_STATUS_CHANNEL_ID,
            name = applicationContext.getString(BikeStringIds.bike_riding_pin_moving),
            importance = Importance.DEFAULT,
            sound = SoundType.Custom(SoundResources.sound_driver_dispatched),
          ),
      )
    return notification as Notification
  }

  /**
   * 권한 거부 시 알림을 표시합니다.
   */
  @SuppressLint("MissingPermission")
  private fun showPermissionDeniedMessage() {
    // Unlike the companion's version it has no try/catch, so a presenter failure reaches
    // startForegroundSafely's catch, its only caller.
    notificationHelper.show(
      Notification2(
        id = NOTIFICATION_ID_PERMISSION_DENIED,
        message = applicationContext.getString(BikeStringIds.bike_trip_service_permission_denied_message),
      ),
      Channel(
        id = NOTIFICATION_DEFAULT_CHANNEL_ID,
        name = applicationContext.getString(StringIds.bike_history_detail_riding_info),
        importance = Importance.HIGH,
        vibration = true,
        sound = SoundType.Custom(SoundResources.sound_driver_dispatched),
      ),
    )
  }

  /**
   * 트립 추적을 종료하고 서비스를 중지합니다.
   * @param isRiding true이면 목록을 새로고침합니다.
   */
  private fun stopTrip(isRiding: Boolean = true) {
    // Clearing the id comes first; the list refresh runs only for the default true, used by the
    // null-intent path and END.
    this.tripId = null
    if (isRiding) {
      refresher.refresh(NoOpAction)
    }
    // Invokes the SmartLockDisconnector source before any coroutine is cancelled.
    tripServiceSource
      .invoke()
    // Cancels the scope itself rather than its children, so no collector or timer survives and
    // later launches in this instance start already cancelled.
    lifecycleScope.cancel()
    // Clears the notifications with ids 2 and 3, derived from the status id 1; id 1 itself is not
    // cancelled here.
    notificationHelper.cancel(NOTIFICATION_ID_TRIP_STATUS + 1)
    notificationHelper.cancel(NOTIFICATION_ID_TRIP_STATUS + 2)
    stopSelf()
  }
}
