/*
 * Turns each incoming push into user-facing feedback and app state changes. The public handle
 * dispatches on the push type. Most handlers drop the cached call, publish the push on
 * PushEventBus, and then either show a system notification or play a sound, depending on whether
 * that call's screen is already showing. Many handlers first load the current call through
 * fetchCallThen, so their notification, active-call update and analytics work runs later in
 * ApplicationScope, and only if the load succeeds. Active-call bookkeeping is split between
 * CallPrefs, which records the active and pending call ids, and activeCallApi, which updates,
 * completes and refreshes the active call.
 */
package app.push

import android.annotation.SuppressLint
import app.cache.WheelCallCache
import app.di5.WheelKoinAware
import app.extension.NotificationType
import app.extension.showWheelNotification
import app.extension.getEventNameByCallType
import app.feedback.addAppsFlyerEvent
import app.feedback.addNewTiaraEvent
import app.feedback.ForegroundState
import app.feedback.PushEventBus
import app.feedback.SoundFeedback
import app.feedback.ToastHelper
import app.norlario.ProcessLifecycleCallbacks
import app.resources8.StringIds
import app.sound.playSound
import app.sound.SoundType
import app.ui.util.format
import app.usecase2.GetLastCallFromRootUseCase
import app.util.ApplicationScope
import app.wheel.call.DispatchStatus2
import analytics2.AnalyticsEvent
import com.kakao.wheel.domain.model.api.ServiceType
import com.kakao.wheel.domain.model.api.WheelCall
import com.kakao.wheel.domain.model.api.isAutoRetry
import com.kakao.wheel.domain.model.api.isForceRidingCall
import com.kakao.wheel.domain.model.api.isReservation
import com.kakao.wheel.domain.model.api.isReserveRetry
import com.kakao.wheel.domain.model.push.PushModel
import com.kakao.wheel.domain.model.push.PushModel.AddWayPointAfterDispatch
import com.kakao.wheel.domain.model.push.PushModel.ArrivalPush
import com.kakao.wheel.domain.model.push.PushModel.AutoRetryPush
import com.kakao.wheel.domain.model.push.PushModel.CallPush
import com.kakao.wheel.domain.model.push.PushModel.CommissionAutoRetryPush
import com.kakao.wheel.domain.model.push.PushModel.DispatchFailPush
import com.kakao.wheel.domain.model.push.PushModel.DispatchPush
import com.kakao.wheel.domain.model.push.PushModel.DispatchReportedPush
import com.kakao.wheel.domain.model.push.PushModel.DispatchRetryNotifyPush
import com.kakao.wheel.domain.model.push.PushModel.DispatchStopPush
import com.kakao.wheel.domain.model.push.PushModel.DriveCompletePush
import com.kakao.wheel.domain.model.push.PushModel.DrivePush
import com.kakao.wheel.domain.model.push.PushModel.DriverWait
import com.kakao.wheel.domain.model.push.PushModel.DriverWaitPeriodic
import com.kakao.wheel.domain.model.push.PushModel.MessagePush
import com.kakao.wheel.domain.model.push.PushModel.MeterFarePush
import com.kakao.wheel.domain.model.push.PushModel.NearByDestinationPush
import com.kakao.wheel.domain.model.push.PushModel.PremiumDriverWaitLong
import com.kakao.wheel.domain.model.push.PushModel.RatingPush
import com.kakao.wheel.domain.model.push.PushModel.ReserveAutoRetry
import com.kakao.wheel.domain.model.push.PushModel.ReserveNotification
import com.kakao.wheel.domain.model.push.PushModel.ReservePush
import com.kakao.wheel.domain.model.push.PushModel.SafeNumberPush
import com.kakao.wheel.domain.model.push.PushModel.TrackingPush
import com.kakao.wheel.domain.model.push.PushType
import com.kakao.wheel.presentation.activity.NotificationHandleActivity
import com.kakao.wheel.vertical.plugin.WheelPlugin
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.launch
import mapper.toCallPush
import org.koin.core.component.inject
import timber.log.Timber
import wheel.call.cache.CallPrefs

/**
 * 수신한 [PushModel]을 종류별로 처리한다.
 *
 * 노티 표시, 콜 캐시 무효화, 진행콜 갱신, 계측 이벤트 전송을 수행하고
 * 필요한 경우 [PushEventBus]로 푸시를 전달한다.
 */
object PushNotifier : WheelKoinAware {

  /**
   * Use case that loads a WheelCall by id; it is invoked only inside fetchCallThen, so every
   * lookup happens off the caller's path.
   */
  private val callRepository: GetLastCallFromRootUseCase by inject()

  /**
   * Statuses in which an auto-retried call is remembered in
   * CallPrefs.pendingDispatchedAutoRetryCallId by handleCall.
   */
  private val autoRetryStatuses = arrayOf(WheelCall.Status.DISPATCHED, WheelCall.Status.USER_WAITING)

  /**
   * Posts a system notification whose sound follows the push type; newTiaraType is passed to the
   * landing intent so the opened screen knows which dispatch state led there.
   */
  private fun showNotification(
    message: String?,
    callId: String?,
    type: PushType,
    newTiaraType: DispatchStatus2? = null,
    notLanding: Boolean? = false,
  ) {
    // A null message means there is nothing to show, so no notification is posted at all.
    message ?: return
    // When notLanding is true the notification opens nothing; false and null both attach the
    // NotificationHandleActivity intent for callId.
    val intent =
      if (notLanding == true) emptyList()
      else listOf(NotificationHandleActivity.newIntent(WheelPlugin.applicationContext, callId, newTiaraType))
    showWheelNotification(soundFor(type), message, intent)
  }

  private fun buildNotificationText(
    type: PushType,
    call: WheelCall?,
    kind: Int?,
    by: String?,
    content: String?,
  ): String? {
    // A kind of 20 on a DRIVE push takes priority over the per-type text below.
    return if (kind == 20 && type == PushType.DRIVE) {
      getResourceString(StringIds.wheel_noti_forced_driving)
    } else {
      when (type) {
        PushType.DISPATCH -> when {
          // Reservation is checked before auto-retry, so a reserved call that is also an
          // auto-retry gets the reservation text; a missing driver name is formatted as an empty
          // string.
          call?.isReservation() == true -> format(StringIds.wheel_noti_reserve_driver_dispatched, WheelPlugin.applicationContext, "driver" to (call.driver?.name ?: "")).toString()
          call?.isAutoRetry() == true -> getResourceString(StringIds.wheel_postdispatch_re_dispatch_done)
          else -> format(StringIds.wheel_postdispatch_dispatch_done_with_driver, WheelPlugin.applicationContext, "driver_name" to (call?.driver?.name ?: "")).toString()
        }
        PushType.RESERVE -> when {
          // A reserve-retry call yields null, so handleCall shows no notification and skips the
          // active-call text update, although the push was already emitted.
          call?.isReserveRetry() == true -> null
          else -> getResourceString(StringIds.wheel_noti_reserved)
        }
        // Only "driver" and "user" produce text; any other value, including null, yields null and
        // therefore no notification.
        PushType.DISPATCH_STOP -> when (by) {
          "driver" -> getResourceString(StringIds.wheel_noti_driver_cancel)
          "user" -> getResourceString(StringIds.wheel_noti_call_cancel)
          else -> null
        }
        PushType.DISPATCH_FAIL -> getResourceString(StringIds.wheel_noti_dispatch_fail)
        PushType.DRIVE_COMPLETE -> getResourceString(StringIds.wheel_noti_finish_call)
        PushType.DRIVE -> getResourceString(StringIds.wheel_noti_riding)
        // AUTO_RETRY returns the content argument unchanged, which may be null.
        PushType.AUTO_RETRY -> content
        PushType.ARRIVAL -> getResourceString(StringIds.wheel_noti_driver_arrived)
        // Only TERMINATED_BY_USER uses the user-cancel text; every other status, including a null
        // call, falls back to the admin-termination text.
        PushType.DISPATCH_REPORTED -> when (call?.status) {
          WheelCall.Status.TERMINATED_BY_USER -> getResourceString(StringIds.wheel_noti_call_cancel)
          else -> getResourceString(StringIds.wheel_noti_terminated_by_admin)
        }
        else -> null
      }
    }
  }

  /**
   * Shared by notifications and playNotificationSound, so a push type always gets the same sound
   * family whether it is shown as a notification or only played.
   */
  private fun soundFor(type: PushType) = when (type) {
    PushType.DISPATCH, PushType.RESERVE -> NotificationType.BrandSound
    PushType.DISPATCH_STOP, PushType.DISPATCH_FAIL -> NotificationType.BrandSoundWarning
    else -> NotificationType.DrivingInfo
  }

  private fun getResourceString(resId: Int, vararg formatArgs: Any?): String {
    return WheelPlugin.applicationContext.getString(resId, *formatArgs)
  }

  /**
   * Sends AppsFlyer events in two independent steps: one chosen by push type and one chosen by
   * call status. A single push can therefore produce several events. For example, DRIVE_COMPLETE
   * with a payment on a TERMINATED_BY_USER call sends COMPLETE, PURCHASED and CANCELLED.
   */
  private fun trackAppsFlyerEvents(
    pushType: PushType,
    call: WheelCall,
  ) {
    when (pushType) {
      PushType.DISPATCH_FAIL -> {
        addAppsFlyerEvent(
          when (call.serviceType) {
            // serviceType is compared with the enum's value; any value that is neither premium nor
            // economy, including unknown ones, is reported as standard.
            ServiceType.PREMIUM.value -> "FAILED_DRIVER_premium"
            ServiceType.ECONOMY.value -> "FAILED_DRIVER_economy"
            else -> "FAILED_DRIVER_standard"
          },
        )
      }
      PushType.DRIVE_COMPLETE -> {
        addAppsFlyerEvent(
          when (call.serviceType) {
            ServiceType.PREMIUM.value -> "COMPLETE_DRIVER_premium"
            ServiceType.ECONOMY.value -> "COMPLETE_DRIVER_economy"
            else -> "COMPLETE_DRIVER_standard"
          },
        )
        // The purchase event is sent only when the call has a payment, with the fare as revenue in
        // KRW.
        call.payment?.let {
          addAppsFlyerEvent(
            when (call.serviceType) {
              ServiceType.PREMIUM.value -> "PURCHASED_DRIVER_premium"
              ServiceType.ECONOMY.value -> "PURCHASED_DRIVER_economy"
              else -> "PURCHASED_DRIVER_standard"
            },
            hashMapOf(
              "af_currency" to "KRW",
              "af_revenue" to it.fare,
            ),
          )
        }
      }
      PushType.DRIVE -> {
        // The coupon event is sent only when the payment method carries a coupon, identified by
        // its decoded id and name.
        call.paymentMethod?.coupon?.let { coupon ->
          addAppsFlyerEvent(
            when (call.serviceType) {
              ServiceType.PREMIUM.value -> "USED_COUPON_DRIVER_premium"
              ServiceType.ECONOMY.value -> "USED_COUPON_DRIVER_economy"
              else -> "USED_COUPON_DRIVER_standard"
            },
            hashMapOf(
              "coupon_id" to coupon.decodedId,
              "coupon_name" to coupon.name,
            ),
          )
        }
      }
      else -> Unit
    }

    // This check runs for every push type, so a cancel event is sent whenever the loaded call is
    // in a user-cancel status, whatever push arrived.
    when (call.status) {
      WheelCall.Status.CANCELED_AFTER_DISPATCH_BY_USER,
      WheelCall.Status.TERMINATED_BY_USER,
      -> addAppsFlyerEvent(
        when (call.serviceType) {
          ServiceType.PREMIUM.value -> "CANCELLED_DRIVER_premium"
          ServiceType.ECONOMY.value -> "CANCELLED_DRIVER_economy"
          else -> "CANCELLED_DRIVER_standard"
        },
      )
      else -> { /* 그 외 상태는 AppsFlyer 미전송 */ }
    }
  }

  /**
   * Handles a call replaced by an automatic retry: the new call id becomes the active one and the
   * origin call is dropped from CallPrefs. This runs synchronously, without loading the call.
   */
  private fun handleAutoRetry(push: AutoRetryPush) {
    WheelCallCache.remove(push.callId)

    PushEventBus.emit(push)

    // The origin call's screen is checked rather than the new call's, because that is the screen
    // the user may still be on; in that case only a sound is played.
    if (ForegroundState.isCallShowing(push.originCallId)) {
      playNotificationSound(push.type)
    } else {
      showNotification(
        message = push.content,
        callId = push.callId,
        type = push.type,
      )
    }
    // The active call shows the push content as its latest text only when content is non-null.
    push.content?.let { WheelPlugin.pluginContext.activeCallApi.update(push.callId, it) }
    // The origin call is removed before the new id is stored, so CallPrefs ends up pointing at the
    // retried call.
    CallPrefs.removeActiveCall(push.originCallId)
    CallPrefs.putActiveCallId(push.callId)

    // Refresh runs last, after CallPrefs already holds the new active call id.
    WheelPlugin.pluginContext.activeCallApi.refresh()
  }

  /**
   * Shared path for call-status pushes. It loads the current call, builds the text and decides
   * between a notification and a sound. It then records auto-retry state, updates the active call
   * text and sends analytics, all from the loaded call rather than the push.
   */
  private fun handleCall(
    callId: String,
    type: PushType,
    kind: Int?,
    by: String?,
    content: String? = null,
  ) {
    // Everything below runs only after a successful load; if the load fails, nothing is shown and
    // nothing is tracked.
    fetchCallThen(callId) { call ->
      if (call.status == WheelCall.Status.DRIVING && call.isForceRidingCall()) {
        call.rootCallId?.let {
          WheelPlugin.pluginContext.activeCallApi.complete(it)
        }
        CallPrefs.putActiveCallId(call.id)
        WheelPlugin.pluginContext.activeCallApi.refresh()
      }

      val callEventMessage = buildNotificationText(type, call, kind, by, content)

      // The toast appears only for a completed force-riding call whose screen is showing.
      showForceRidingToast(call, kind)

      // For a driving force-riding call while the process is in the foreground, a notification is
      // posted only if ForegroundState also reports background, and a sound is always played.
      if (ProcessLifecycleCallbacks.isOnForeground && call.status == WheelCall.Status.DRIVING && call.isForceRidingCall()) {
        notifyIfBackground(call, callEventMessage, type)
        playNotificationSound(type)
      } else {
        // If the call's screen is showing, the user only hears a sound instead of getting a
        // notification.
        if (!ForegroundState.isCallShowing(call.id)) {
          // A dispatch notification also sends its Tiara exposure event and lands on the
          // dispatch-complete state.
          if (type == PushType.DISPATCH) {
            addNewTiaraEvent(
              AnalyticsEvent.TiaraEvent(
                name = "대리_배정완료안내_푸시노출",
                customPropEntries = mapOf("name" to call.getEventNameByCallType()),
              ),
            )
            showNotification(
              message = callEventMessage,
              callId = call.id,
              type = type,
              newTiaraType = DispatchStatus2.DispatchComplete,
            )
          } else {
            showNotification(
              message = callEventMessage,
              callId = call.id,
              type = type,
            )
          }
        } else {
          playNotificationSound(type)
        }
      }

      // The push's callId is stored here, not the loaded call's id.
      if (call.isAutoRetry() && autoRetryStatuses.contains(call.status)) {
        CallPrefs.pendingDispatchedAutoRetryCallId = callId
      }

      // Skipped when no text was built, for example for reserve retries or unknown cancel sources.
      callEventMessage?.let { WheelPlugin.pluginContext.activeCallApi.update(call.id, it) }

      trackAppsFlyerEvents(type, call)
    }
  }

  /**
   * Swaps the active call from the origin to the new commission retry call without showing
   * anything. The origin is removed from CallPrefs, and completed in activeCallApi only when its
   * id is non-null.
   */
  private fun handleCommissionAutoRetry(push: CommissionAutoRetryPush) {
    val originCallId = push.originCallId

    WheelCallCache.remove(originCallId)
    CallPrefs.removeActiveCall(push.originCallId)
    CallPrefs.putActiveCallId(push.callId)
    PushEventBus.emit(push)

    originCallId?.let {
      WheelPlugin.pluginContext.activeCallApi.complete(it)
    }
    WheelPlugin.pluginContext.activeCallApi.refresh()
  }

  /**
   * Shows a delayed-dispatch reminder only while the call is still DISPATCHING and its screen is
   * not showing; push content replaces the default text for each of the two retry types.
   */
  private fun handleDispatchRetryNotify(push: DispatchRetryNotifyPush) {
    fetchCallThen(push.callId) { call ->
      if (call.status != WheelCall.Status.DISPATCHING) return@fetchCallThen
      if (ForegroundState.isCallShowing(push.callId)) return@fetchCallThen
      val message = push.content ?: when (push.type) {
        PushType.RETRY_CALL_NOTIFY -> getResourceString(StringIds.wheel_dispatching_delayed_notification)
        PushType.RETRY_CALL_NOTIFY_2 -> getResourceString(StringIds.wheel_dispatching_delayed_2_notification)
        else -> return@fetchCallThen
      }
      // The event name and landing state are chosen per type; the second return cannot be reached
      // for types already rejected above.
      val pair = when (push.type) {
        PushType.RETRY_CALL_NOTIFY -> "대리_호출중_배정지연푸시_노출" to DispatchStatus2.DispatchDelayed
        PushType.RETRY_CALL_NOTIFY_2 -> "대리_호출중_업콜유도_최종푸시_노출" to DispatchStatus2.DispatchDelayed2
        else -> return@fetchCallThen
      }
      val eventName = pair.first
      val dispatchStatus = pair.second
      val intent = listOf(
        NotificationHandleActivity.newIntent(WheelPlugin.applicationContext, call.id, dispatchStatus),
      )
      // showWheelNotification is called directly so the notification always lands with the chosen
      // delayed-dispatch state.
      showWheelNotification(
        notificationType = soundFor(push.type),
        message = message,
        intents = intent,
      )
      addNewTiaraEvent(
        AnalyticsEvent.TiaraEvent(name = eventName),
      )
    }
  }

  /**
   * Waiting pushes are only published; listeners on PushEventBus decide what to show.
   */
  private fun handleDriverWait(push: DriverWait) {
    PushEventBus.emit(push)
  }

  /**
   * A periodic waiting reminder counts only while the driver is still DRIVER_ARRIVED; if the
   * status has moved on, the push is ignored entirely.
   */
  private fun handleDriverWaitPeriodic(push: DriverWaitPeriodic) {
    fetchCallThen(push.callId) { call ->
      if (call.status != WheelCall.Status.DRIVER_ARRIVED) return@fetchCallThen
      if (ForegroundState.isCallShowing(push.callId).not()) {
        showNotification(
          message = push.content,
          callId = call.id,
          type = push.type,
        )
      }
      // The active call text is updated even when the screen is showing and no notification was
      // posted.
      push.content?.let { WheelPlugin.pluginContext.activeCallApi.update(call.id, it) }
    }
  }

  /**
   * No status check is made here; the push is emitted only after the call loads successfully.
   */
  private fun handleNearByDestination(push: NearByDestinationPush) {
    fetchCallThen(push.callId) { call ->
      if (ForegroundState.isCallShowing(push.callId).not()) {
        showNotification(
          message = push.content,
          callId = call.id,
          type = push.type,
        )
      }
      PushEventBus.emit(push)
    }
  }

  /**
   * Same status gate as the periodic wait, but it shows only a notification and never updates the
   * active call text.
   */
  private fun handlePremiumDriverWaitLong(push: PremiumDriverWaitLong) {
    fetchCallThen(push.callId) { call ->
      if (call.status != WheelCall.Status.DRIVER_ARRIVED) return@fetchCallThen
      if (ForegroundState.isCallShowing(push.callId).not()) {
        showNotification(
          message = push.content,
          callId = call.id,
          type = push.type,
        )
      }
    }
  }

  /**
   * Runs synchronously without loading the call, and always uses the fixed rating text rather than
   * push content.
   */
  private fun handleRating(push: RatingPush) {
    WheelCallCache.remove(push.callId)
    val message = getResourceString(StringIds.wheel_noti_rating_driver)
    if (ForegroundState.isCallShowing(push.callId).not()) {
      showNotification(
        message = message,
        callId = push.callId,
        type = push.type,
        newTiaraType = DispatchStatus2.DriverRatingNotify,
      )
    }
  }

  /**
   * The loaded call is not used; the fetch only gates the refresh and emit on the call being
   * loadable.
   */
  private fun handleAddWayPoint(push: AddWayPointAfterDispatch) {
    fetchCallThen(push.callId) {
      WheelPlugin.pluginContext.activeCallApi.refresh()
      PushEventBus.emit(push)
    }
  }

  /**
   * The cache entry is dropped and the push emitted immediately, before handleCall's asynchronous
   * load.
   */
  private fun handleCallPush(push: CallPush) {
    WheelCallCache.remove(push.callId)
    PushEventBus.emit(push)
    handleCall(push.callId, push.type, kind = push.kind, by = push.by)
  }

  /**
   * A stop with no "by" value is emitted but never reaches handleCall, so no text, notification or
   * analytics follow.
   */
  private fun handleDispatchStop(push: DispatchStopPush) {
    WheelCallCache.remove(push.callId)
    PushEventBus.emit(push)
    push.by?.let { handleCall(push.callId, push.type, kind = null, by = it) }
  }

  /**
   * Message content is wrapped in the prefix template; null content is formatted as an empty
   * string.
   */
  private fun handleMessage(push: MessagePush) {
    val message = format(StringIds.wheel_noti_message_prefix, WheelPlugin.applicationContext, "received_message" to (push.content ?: "")).toString()

    // The active call text is updated before the emit and the showing check, so it changes even
    // when no notification is posted.
    WheelPlugin.pluginContext.activeCallApi.update(push.callId, message)

    PushEventBus.emit(push)

    if (ForegroundState.isCallShowing(push.callId).not()) {
      showNotification(
        message = message,
        callId = push.callId,
        type = push.type,
      )
    }
  }

  /**
   * Handles reservation lifecycle pushes after loading the call. A newly created reservation
   * becomes the active call. A schedule change posts a notification with no landing target.
   */
  private fun handleReserveNotification(push: ReserveNotification) {
    fetchCallThen(push.callId) { call ->
      val (message, onBackground) = when (push.type) {
        PushType.RESERVE_CREATE -> {
          CallPrefs.putActiveCallId(push.callId)
          getResourceString(StringIds.wheel_noti_reserve_created) to false
        }
        // The upcall message is the push content, so a null content means no notification and no
        // text update, but the push is still emitted.
        PushType.RESERVE_UPCALL -> push.content to false
        PushType.RESERVE_SCHEDULE_CHANGED -> getResourceString(StringIds.wheel_noti_changed_reserve_schedule) to true
        else -> return@fetchCallThen
      }
      if (ForegroundState.isCallShowing(call.id).not()) {
        showNotification(
          message = message,
          callId = call.id,
          type = push.type,
          notLanding = onBackground,
        )
      }
      message?.let { WheelPlugin.pluginContext.activeCallApi.update(call.id, it) }
      PushEventBus.emit(push)
    }
  }

  /**
   * Makes the retried reservation the active call and refreshes it, with no notification.
   */
  private fun handleReserveAutoRetry(push: ReserveAutoRetry) {
    WheelCallCache.remove(push.callId)
    PushEventBus.emit(push)
    CallPrefs.putActiveCallId(push.callId)
    WheelPlugin.pluginContext.activeCallApi.refresh()
  }

  /**
   * The showing check happens before the load, at push arrival time, not after the call is
   * fetched.
   */
  private fun handleSafeNumber(push: SafeNumberPush) {
    if (ForegroundState.isCallShowing(push.callId).not()) {
      fetchCallThen(push.callId) { call ->
        addNewTiaraEvent(AnalyticsEvent.TiaraEvent(
          name = "대리_안심통화이용유도_푸시노출",
          customPropEntries = mapOf("name" to call.getEventNameByCallType()),
        ))
        showNotification(
          message = push.content,
          callId = push.callId,
          type = push.type,
          newTiaraType = DispatchStatus2.SafeNumberNoti,
        )
      }
    }
  }

  /**
   * Loads the call in ApplicationScope and passes it to callback only on success. Coroutine
   * cancellation is rethrown, while any other Throwable is logged and the callback is skipped. The
   * caller returns before the load finishes.
   */
  @SuppressLint("CheckResult")
  private fun fetchCallThen(
    callId: String,
    callback: (WheelCall) -> Unit,
  ) {
    ApplicationScope.launch {
      // 코루틴 취소는 그대로 전파하고, 그 외 실패만 로그로 남긴다.
      val result = try {
        Result.success(callRepository(callId))
      } catch (e: CancellationException) {
        throw e
      } catch (e: Throwable) {
        Result.failure(e)
      }
      result.onSuccess(callback).onFailure {
        Timber.e(it)
      }
    }
  }

  /**
   * Vibrate mode overrides the sound entirely; otherwise the sound family from soundFor is mapped
   * to a playable sound, with DrivingInfo using the default ringtone.
   */
  private fun playNotificationSound(type: PushType) {
    if (SoundFeedback.isVibrateMode()) {
      SoundFeedback.playVibration()
    } else {
      soundFor(type).let {
        when (it) {
          NotificationType.BrandSound -> {
            playSound(WheelPlugin.applicationContext, SoundType.BrandSound)
          }
          NotificationType.BrandSoundWarning -> {
            playSound(WheelPlugin.applicationContext, SoundType.BrandWarnSound)
          }
          else -> {
            playSound(WheelPlugin.applicationContext, SoundType.DefaultRingtoneSound)
          }
        }
      }
    }
  }

  /**
   * A kind of 20 marks a force-riding push, as it does for the DRIVE notification text.
   */
  private fun showForceRidingToast(
    call: WheelCall,
    pushKind: Int?,
  ) {
    if (call.status == WheelCall.Status.DRIVING_COMPLETED && pushKind == 20 && ForegroundState.isCallShowing(call.id)) {
      ToastHelper.toast(getResourceString(StringIds.wheel_completed_force_riding))
    }
  }

  /**
   * Uses ForegroundState's background flag, which is separate from the process-lifecycle
   * foreground check in handleCall.
   */
  private fun notifyIfBackground(
    call: WheelCall,
    callEventMessage: String?,
    type: PushType,
  ) {
    if (ForegroundState.isOnBackground()) {
      showNotification(
        message = callEventMessage,
        callId = call.id,
        type = type,
      )
    }
  }

  /**
   * Public entry point. Seven call-status push types are converted to CallPush and share
   * handleCallPush. Meter fare and tracking pushes are only published on PushEventBus. Any other
   * push is ignored.
   */
  fun handle(pushModel: PushModel) {
    when (pushModel) {
      is DispatchPush -> handleCallPush(pushModel.toCallPush())
      is ReservePush -> handleCallPush(pushModel.toCallPush())
      is DispatchFailPush -> handleCallPush(pushModel.toCallPush())
      is ArrivalPush -> handleCallPush(pushModel.toCallPush())
      is DrivePush -> handleCallPush(pushModel.toCallPush())
      is DispatchReportedPush -> handleCallPush(pushModel.toCallPush())
      is SafeNumberPush -> handleSafeNumber(pushModel)
      is DriveCompletePush -> handleCallPush(pushModel.toCallPush())
      is DispatchStopPush -> handleDispatchStop(pushModel)
      is ReserveNotification -> handleReserveNotification(pushModel)
      is MessagePush -> handleMessage(pushModel)
      is AddWayPointAfterDispatch -> handleAddWayPoint(pushModel)
      is AutoRetryPush -> handleAutoRetry(pushModel)
      is CommissionAutoRetryPush -> handleCommissionAutoRetry(pushModel)
      is ReserveAutoRetry -> handleReserveAutoRetry(pushModel)
      is RatingPush -> handleRating(pushModel)
      is DriverWait -> handleDriverWait(pushModel)
      is DispatchRetryNotifyPush -> handleDispatchRetryNotify(pushModel)
      is DriverWaitPeriodic -> handleDriverWaitPeriodic(pushModel)
      is PremiumDriverWaitLong -> handlePremiumDriverWaitLong(pushModel)
      is NearByDestinationPush -> handleNearByDestination(pushModel)
      is MeterFarePush -> PushEventBus.emit(pushModel)
      is TrackingPush -> PushEventBus.emit(pushModel)
      else -> Unit
    }
  }
}
