/*
 * Parses raw push payloads as JSON with Gson into a base model, converts that into a typed push
 * model and sends each kind to its own handler. Most handlers remove the call's entry from
 * ConsignCallCache, emit the model on a shared flow for listeners, and fetch the call by id in a
 * coroutine on the injected scope. Depending on whether the app or this call's screen is in front,
 * a handler then posts a system notification or only plays an alert sound. Message text comes from
 * buildPushContent. resolveNotificationType picks both the alert sound and the notification
 * channel, so a push type gets the same sound on either path.
 */
package com.kakao.consignment.vertical

import kotlinx.coroutines.flow.MutableSharedFlow
import app.consignment.analytics.addNewTiaraEvent
import app.consignment.ConsignCallCache
import app.consign.res.StringRes
import app.consignment.config.ServiceConstants
import app.di2.pushFlow as pushFlowQualifier
import app.dispatch.DispatchNotiType
import app.norlario.ProcessLifecycleCallbacks
import app.messaging.MessageReceiver
import app.links.Notification2
import app.resources8.StringIds
import app.api6.ListLoader
import app.api6.NotificationPresenter
import app.sound.playSound
import app.sound.SoundType
import app.ui.util.format
import analytics2.AnalyticsEvent
import app.call.usecase.GetLastCallFromRoot
import app.consign.navigation.ConsignPrefs
import app.consign.navigation.ForegroundCallState
import app.consign.navigation.AlertFeedback
import app.consign.navigation.PhoneNumberHelper
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.kakao.consignment.domain.model.api.ConsignCall
import com.kakao.consignment.domain.model.api.isAutoRetry
import com.kakao.consignment.domain.model.mapper.convertToPushModel
import com.kakao.consignment.domain.model.mapper.toCallPush
import com.kakao.consignment.domain.model.push.PushModel
import com.kakao.consignment.domain.model.push.PushType
import com.kakao.consignment.domain.model.wrapper.executeApiResult
import com.kakao.consignment.presentation.view.activity.NotificationHandleActivity
import com.kakao.consignment.presentation.view.activity.PostDispatchActivity
import android.content.Intent
import android.os.Bundle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.core.component.inject
import timber.log.Timber

/**
 * Singleton that is both a Koin component and a MessageReceiver. Its dependencies are injected
 * lazily on first use, and its state lasts for the life of the process.
 */
object PushNotificationHandler : ConsignKoinComponent, MessageReceiver {

    /**
     * Call kind compared with ConsignCall.kind and with the push kind. It selects the active-call
     * and foreground-alert branch in handleCallUpdate, and the forced-driving text for a DRIVE
     * push in buildPushContent.
     */
    private const val CONSIGN_KIND_DRIVING = 20

    /**
     * Shared flow that listeners collect. Every emit here runs in a launched coroutine because
     * emit on a MutableSharedFlow may suspend.
     */
    private val pushFlow: MutableSharedFlow<PushModel> by inject(pushFlowQualifier)
    /**
     * Returns the call for an id and is only reached through fetchCallThen.
     */
    private val fetchCallUseCase: GetLastCallFromRoot by inject()
    /**
     * Loader whose per-call text is updated with each push message, completed for a root call, and
     * refreshed after the active call id changes.
     */
    private val callCache: ListLoader by inject()
    /**
     * Every fetch and flow emit runs on this scope. That work outlives receiveMessage, and its
     * failures never reach the try blocks there.
     */
    private val scope: CoroutineScope by inject()
    private val notificationManager: NotificationPresenter by inject()

    /**
     * Entry point for raw payloads. A payload that fails to parse is logged and dropped. Gson
     * returns null for an empty payload, and the null check below then ignores it.
     */
    override fun receiveMessage(payload: String, id: String?) {
        var basePushModel: PushModel.BasePushModel? = null
        try {
            Timber.d("++ FCM Payload raw data: %s", payload)
            basePushModel = Gson().fromJson(payload, PushModel.BasePushModel::class.java)
        } catch (e: JsonSyntaxException) {
            Timber.e(e)
            return
        } catch (e: Exception) {
            Timber.e(e)
            return
        }
        if (basePushModel != null) {
            // Only synchronous failures are caught here. Handlers do their fetches and emits in
            // launched coroutines, so errors there are not caught by this block.
            try {
                handle(basePushModel.convertToPushModel(payload))
            } catch (e: Exception) {
                // Errors while converting or handling the push are logged and the push is dropped.
                Timber.e(e)
            }
        }
    }

    /**
     * Routes by concrete model type and can also be called directly with an already converted
     * model. Seven call-status pushes are turned into a call push and share one path. TrackingPush
     * is only forwarded to the flow, with no notification or sound.
     */
    fun handle(pushModel: PushModel) {
        when (pushModel) {
            is PushModel.DispatchPush -> handleCallPush(pushModel.toCallPush())
            is PushModel.ArrivalPush -> handleCallPush(pushModel.toCallPush())
            is PushModel.DrivePush -> handleCallPush(pushModel.toCallPush())
            is PushModel.DriveParkingPush -> handleCallPush(pushModel.toCallPush())
            is PushModel.DriveCompletePush -> handleCallPush(pushModel.toCallPush())
            is PushModel.DispatchReportedPush -> handleCallPush(pushModel.toCallPush())
            is PushModel.ReservePush -> handleCallPush(pushModel.toCallPush())
            is PushModel.DeleteExpensePush -> handleDeleteExpensePush(pushModel)
            is PushModel.AddExpensePush -> handleAddExpensePush(pushModel)
            is PushModel.RatingPush -> handleRatingPush(pushModel)
            is PushModel.SafeNumberPush -> handleSafeNumberPush(pushModel)
            is PushModel.DispatchFailPush -> handleDispatchFailPush(pushModel)
            is PushModel.DispatchStopPush -> handleDispatchStopPush(pushModel)
            is PushModel.ReserveNotification -> handleReserveNotification(pushModel)
            is PushModel.MessagePush -> handleMessagePush(pushModel)
            is PushModel.AutoRetryPush -> handleAutoRetryPush(pushModel)
            is PushModel.ReserveAutoRetry -> handleReserveAutoRetry(pushModel)
            is PushModel.DriverWait -> handleDriverWait(pushModel)
            is PushModel.DriverWaitPeriodic -> handleDriverWaitPeriodic(pushModel)
            is PushModel.DispatchingUpCall -> handleDispatchingUpCall(pushModel)

            is PushModel.TrackingPush -> {
                scope.launch {
                    pushFlow.emit(pushModel)
                }
            }
            // Base and call pushes arrive here only already converted, so they need no handling.
            else -> {}
        }
    }

    /**
     * The emit and the fetch inside handleCallUpdate run in separate coroutines, so listeners may
     * see the push before or after the notification decision is made.
     */
    private fun handleCallPush(callPush: PushModel.CallPush) {
        ConsignCallCache.remove(callPush.callId)
        scope.launch {
            pushFlow.emit(callPush)
        }
        handleCallUpdate(
            callPush.callId, callPush.type,
            callPush.kind, callPush.by
        )
    }

    /**
     * The text is a prefix template filled under the "content" key, and a null content becomes an
     * empty string. When this call's screen is not showing, the call is fetched and a
     * post-dispatch notification is posted. Otherwise only a sound plays.
     */
    private fun handleMessagePush(messagePush: PushModel.MessagePush) {
        val msg = StringIds.consign_noti_message_prefix.format(ConsignPlugin.applicationContext,
            "content" to (messagePush.content ?: "")
        ).toString()
        // The text is stored before the fetch starts, so the latest message is kept even if the
        // fetch fails and no notification appears.
        callCache.update(messagePush.callId, msg)
        scope.launch {
            pushFlow.emit(messagePush)
        }
        if (!ForegroundCallState.isCallShowing(messagePush.callId)) {
            fetchCallThen(messagePush.callId) { call ->
                showPostDispatchNotification(call, msg)
            }
        } else {
            playAlertSound(messagePush.type)
        }
    }

    private fun handleDeleteExpensePush(deleteExpensePush: PushModel.DeleteExpensePush) {
        ConsignCallCache.remove(deleteExpensePush.callId)
        scope.launch {
            pushFlow.emit(deleteExpensePush)
        }
        handleCallUpdate(
            deleteExpensePush.callId,
            deleteExpensePush.type,
            deleteExpensePush.kind, null
        )
    }

    /**
     * The retried call has a new id. The choice between sound and notification checks whether the
     * original call is on screen, while the notification, the stored text and the active call id
     * all use the new id.
     */
    private fun handleAutoRetryPush(autoRetryPush: PushModel.AutoRetryPush) {
        ConsignCallCache.remove(autoRetryPush.callId)
        scope.launch {
            pushFlow.emit(autoRetryPush)
        }
        if (ForegroundCallState.isCallShowing(autoRetryPush.originCallId)) {
            playAlertSound(autoRetryPush.type)
        } else {
            showCallNotification(
                autoRetryPush.content,
                autoRetryPush.callId,
                autoRetryPush.type
            )
        }
        // A null content leaves the stored text unchanged. showCallNotification also posts nothing
        // for a null message.
        autoRetryPush.content?.let {
            callCache.update(autoRetryPush.callId, it)
        }
        // The origin call id is removed from the active calls before the new id is stored, and
        // then the list is refreshed so it reflects the swap.
        ConsignPrefs.removeActiveCall(autoRetryPush.originCallId)
        ConsignPrefs.putActiveCallId(autoRetryPush.callId)
        callCache.refresh()
    }

    private fun handleAddExpensePush(addExpensePush: PushModel.AddExpensePush) {
        ConsignCallCache.remove(addExpensePush.callId)
        scope.launch {
            pushFlow.emit(addExpensePush)
        }
        handleCallUpdate(addExpensePush.callId, addExpensePush.type, addExpensePush.kind, null)
    }

    /**
     * Kind and sender are null, so the forced-driving text can never be chosen. The text is picked
     * by type only; for DISPATCH_FAIL that is the push content as sent.
     */
    private fun handleDispatchFailPush(dispatchFailPush: PushModel.DispatchFailPush) {
        ConsignCallCache.remove(dispatchFailPush.callId)
        scope.launch {
            pushFlow.emit(dispatchFailPush)
        }
        handleCallUpdate(
            dispatchFailPush.callId,
            dispatchFailPush.type,
            null,
            null,
            content = dispatchFailPush.content
        )
    }

    private fun handleReserveAutoRetry(pushModel: PushModel.ReserveAutoRetry) {
    }

    private fun handleDispatchStopPush(pushModel: PushModel.DispatchStopPush) {
        ConsignCallCache.remove(pushModel.callId)
        scope.launch {
            pushFlow.emit(pushModel)
        }
        // A stop without a sender still clears the cache entry and reaches listeners, but no
        // fetch, notification or sound follows.
        if (pushModel.by == null) {
            return
        }
        handleCallUpdate(pushModel.callId, pushModel.type, null, pushModel.by, pushModel.content)
    }

    /**
     * Everything after the fetch runs only when the fetch succeeds. A DRIVING call of the driving
     * kind first completes its root call in the list, becomes the active call id, and triggers a
     * refresh. The message is then built from the push values and the fetched call. A null message
     * posts nothing but still lets the sound play and leaves the stored text unchanged.
     */
    private fun handleCallUpdate(
        callId: String, type: PushType, kind: Int?,
        by: String?, content: String? = null
    ) {
        fetchCallThen(callId) { call ->
            if (call.status == ConsignCall.Status.DRIVING && call.kind == CONSIGN_KIND_DRIVING) {
                call.rootCallId?.let { callCache.complete(it) }
                ConsignPrefs.putActiveCallId(call.id)
                callCache.refresh()
            }
            var msg = buildPushContent(type, call, kind, by, content)

            // Example: a DRIVE push for a call in DRIVING status with kind 20 while the process is
            // in front always plays the DrivingInfo ringtone. It posts a notification only if
            // ForegroundCallState also reports background.
            if (ProcessLifecycleCallbacks.isOnForeground && call.status == ConsignCall.Status.DRIVING && call.kind == CONSIGN_KIND_DRIVING) {
                notifyIfBackground(call, msg, type)
                playAlertSound(type)
            } else if (!ForegroundCallState.isCallShowing(call.id)) {
                showCallNotification(msg, call.id, type)
            } else {
                playAlertSound(type)
            }
            msg?.let {
                callCache.update(call.id, it)
            }
            onCallProcessed(type, call)
        }
    }

    /**
     * No fetch happens here. The text is the fixed driving-complete string, and when this call is
     * on screen nothing is shown and no sound plays.
     */
    private fun handleRatingPush(ratingPush: PushModel.RatingPush) {
        ConsignCallCache.remove(ratingPush.callId)
        val msg = getFormattedString(StringIds.consign_driving_complete_push)
        if (!ForegroundCallState.isCallShowing(ratingPush.callId)) {
            showCallNotification(msg, ratingPush.callId, ratingPush.type)
        }
    }

    /**
     * The screen check runs when the push arrives. The fetched call is not used, but a failed
     * fetch means no notification is posted.
     */
    private fun handleSafeNumberPush(pushModel: PushModel.SafeNumberPush) {
        if (!ForegroundCallState.isCallShowing(pushModel.callId)) {
            fetchCallThen(pushModel.callId) {
                showCallNotification(pushModel.content, pushModel.callId, pushModel.type)
            }
        }
    }

    private fun handleReserveNotification(reserveNotification: PushModel.ReserveNotification) {
    }

    private fun handleDriverWait(pushModel: PushModel.DriverWait) {
    }

    /**
     * Only a call whose fetched status is DRIVER_ARRIVED is handled. Any other status drops the
     * push without a notification or a cache update.
     */
    private fun handleDriverWaitPeriodic(pushModel: PushModel.DriverWaitPeriodic) {
        fetchCallThen(pushModel.callId) {
            if (it.status != ConsignCall.Status.DRIVER_ARRIVED) return@fetchCallThen

            if (!ForegroundCallState.isCallShowing(pushModel.callId)) {
                showCallNotification(pushModel.content, it.id, pushModel.type)
            }
            pushModel.content?.let { content ->
                callCache.update(it.id, content)
            }
        }
    }

    /**
     * Acts only while the fetched call is still DISPATCHING. The delay stage in the call info
     * picks the DispatchNotiType passed to the landing intent, and any other stage passes null.
     * The emit sits inside the callback, so listeners never see this push when the fetch fails or
     * the status has moved on.
     */
    private fun handleDispatchingUpCall(pushModel: PushModel.DispatchingUpCall) {
        fetchCallThen(pushModel.callId) { call ->
            if (call.status != ConsignCall.Status.DISPATCHING) return@fetchCallThen

            if (!ForegroundCallState.isCallShowing(pushModel.callId)) {
                showCallNotification(
                    message = pushModel.content,
                    callId = call.id,
                    type = pushModel.type,
                    newTiaraType = when (call.consignCallInfo?.status) {
                        ConsignCall.Status.DISPATCHING_DELAYED_1 -> DispatchNotiType.DispatchDelayed1
                        ConsignCall.Status.DISPATCHING_DELAYED_2 -> DispatchNotiType.DispatchDelayed2
                        ConsignCall.Status.DISPATCHING_DELAYED_3 -> DispatchNotiType.DispatchDelayed3
                        else -> null
                    },
                )
                // One analytics event is recorded each time this notification is posted, and none
                // when the call's screen is showing.
                addNewTiaraEvent(AnalyticsEvent.TiaraEvent(name = "탁송_접수중_배정지연_푸시_노출"))
            }

            scope.launch {
                pushFlow.emit(pushModel)
            }
        }
    }

    /**
     * The callback is registered only as onSuccess, so on a failed fetch it is not called here. It
     * runs inside the launched coroutine, not in the caller's frame.
     */
    private fun fetchCallThen(
        callId: String,
        callback: (call: ConsignCall) -> Unit
    ) {
        scope.launch {
            executeApiResult({ fetchCallUseCase(callId) }) {
                onSuccess { callback(it) }
            }
        }
    }

    /**
     * Picks the notification text from the push type and the fetched call, and returns null when
     * no text applies. The forced-driving check comes first, so a DRIVE push with kind 20 gets
     * that text rather than the start-driving one.
     */
    internal fun buildPushContent(
        type: PushType, call: ConsignCall?, kind: Int?,
        by: String?, content: String?
    ): String? {
        if (kind == CONSIGN_KIND_DRIVING && type == PushType.DRIVE) {
            return getFormattedString(StringIds.consign_noti_forced_driving)
        }
        return when (type) {
            PushType.DISPATCH -> {
                if (call?.isAutoRetry == true) {
                    // 접수 실패 후 자동 재접수
                    getFormattedString(StringIds.consign_postdispatch_redispatched_push)
                } else {
                    // 기사님 배정 알림
                    StringIds.consign_postdispatch_dispatched_push.format(ConsignPlugin.applicationContext,
                        "driver_name" to (call?.driver?.name ?: "")
                    ).toString()
                }
            }
            PushType.DISPATCH_STOP -> {
                when (call?.status) {
                    // A driver-side cancel or termination shows the pushed content unchanged, and
                    // a user termination uses the fixed cancel text. Any other status, including a
                    // null call, gives null.
                    ConsignCall.Status.CANCELED_AFTER_DISPATCH_BY_DRIVER,
                    ConsignCall.Status.TERMINATED_BY_DRIVER -> {
                        content
                    }
                    ConsignCall.Status.TERMINATED_BY_USER -> {
                        // 콜 취소
                        getFormattedString(StringIds.consign_noti_call_cancel)
                    }
                    else -> null
                }
            }
            PushType.DISPATCH_FAIL -> content
            PushType.AUTO_RETRY -> content
            // The origin phone number is passed through makePlainNumber before it is compared with
            // the passenger phone. If both are null, as with a null call, the comparison is true
            // and the first arrival text is chosen.
            PushType.ARRIVAL -> {
                // 기사님 도착
                if (call?.consignCallInfo?.property?.origin?.phoneNumber?.let { PhoneNumberHelper.makePlainNumber(it) } == call?.passenger?.phone) {
                    getFormattedString(StringIds.consign_postdispatch_driver_arrived_1_push)
                } else {
                    getFormattedString(StringIds.consign_postdispatch_driver_arrived_2_push)
                }
            }
            PushType.DRIVE -> {
                // 출발
                getFormattedString(StringIds.consign_driving_driving_start_push)
            }
            PushType.ADD_EXPENSE -> {
                // 추가
                getFormattedString(StringIds.consign_driving_add_expense_push)
            }
            PushType.DELETE_EXPENSE -> {
                // 취소
                getFormattedString(StringIds.consign_driving_delete_expense_push)
            }
            PushType.DRIVE_PARKING -> {
                // Unlike ARRIVAL, neither phone number is normalised here. When both are null, the
                // meet-driver text is chosen.
                if (call?.passenger?.phone == call?.consignCallInfo?.property?.destination?.phoneNumber) {
                    getFormattedString(StringIds.consign_driving_parking_meet_driver_push)
                } else {
                    getFormattedString(StringIds.consign_driving_parking_take_picture_push)
                }
            }
            PushType.DRIVE_COMPLETE -> {
                getFormattedString(StringIds.consign_driving_complete_push)
            }
            PushType.CONSIGNMENT_UPCALL -> content
            PushType.DISPATCH_REPORTED -> {
                getFormattedString(StringIds.consign_noti_terminated_by_admin)
            }
            else -> null
        }
    }

    /**
     * Resolves a string resource with the application context. No caller here passes format
     * arguments.
     */
    private fun getFormattedString(resId: Int, vararg formatArgs: Any): String =
        ConsignPlugin.applicationContext.getString(resId, *formatArgs)

    /**
     * Vibrate mode takes priority: the device vibrates and no sound plays. Otherwise RESERVE and
     * DISPATCH play the brand sound, DISPATCH_STOP and DISPATCH_FAIL play the warning sound, and
     * every other type plays the default ringtone.
     */
    internal fun playAlertSound(type: PushType) {
        if (AlertFeedback.isVibrateMode()) {
            AlertFeedback.playVibration()
            return
        }

        when (resolveNotificationType(type)) {
            NotificationType.BrandSound -> {
                playSound(ConsignPlugin.applicationContext, SoundType.BrandSound)
            }
            NotificationType.BrandSoundWarning -> {
                playSound(
                    ConsignPlugin.applicationContext,
                    SoundType.BrandWarnSound
                )
            }
            else -> playSound(
                ConsignPlugin.applicationContext,
                SoundType.DefaultRingtoneSound
            )
        }

    }

    /**
     * This single mapping drives the alert sound, the channel id, the channel name and the channel
     * sound, so changing it affects all of them together.
     */
    private fun resolveNotificationType(
        type: PushType
    ): NotificationType {
        when (type) {
            PushType.RESERVE, PushType.DISPATCH -> NotificationType.BrandSound
            PushType.DISPATCH_STOP, PushType.DISPATCH_FAIL -> NotificationType.BrandSoundWarning
            else -> NotificationType.DrivingInfo
        }.let {
            return it
        }
    }

    /**
     * A null message posts nothing, and showNotification drops an empty one. By default the
     * notification lands on NotificationHandleActivity for this call, while notLanding set to true
     * gives no intents. No caller here passes notLanding.
     */
    private fun showCallNotification(
        message: String?,
        callId: String,
        type: PushType,
        newTiaraType: DispatchNotiType? = null,
        notLanding: Boolean? = false
    ) {
        if (message == null) return

        val intents = if (notLanding == true) {
            listOf()
        } else {
            listOf(
                NotificationHandleActivity.newIntent(
                    ConsignPlugin.applicationContext,
                    callId,
                    newTiaraType
                )
            )
        }

        showNotification(
            resolveNotificationType(type),
            message,
            intents
        )
    }

    /**
     * Every notification uses ServiceConstants.NOTIFICATION_ID. The type picks the channel id, the
     * localized channel name and the channel sound in three parallel branches. A new
     * NotificationType needs a matching branch in each of them and in resolveNotificationType, or
     * it falls into the driving-info defaults.
     */
    fun showNotification(
        notificationType: NotificationType,
        message: String,
        intents: List<Intent>
    ) {
        if (message.isEmpty()) return
        notificationManager.show(
            Notification2(
                id = ServiceConstants.NOTIFICATION_ID,
                message = message,
                intents = intents
            ),
            Notification2.Channel(
                when (notificationType) {
                    NotificationType.BrandSound -> "dispatch_success"
                    NotificationType.BrandSoundWarning -> "dispatch_fail"
                    else -> "driving_info"
                },
                ConsignPlugin.applicationContext.getString(
                    when (notificationType) {
                        NotificationType.BrandSound -> StringRes.consign_notification_channel_brand_sound
                        NotificationType.BrandSoundWarning -> StringRes.consign_notification_channel_brand_sound_warning
                        else -> StringIds.consign_notification_channel_driving_info
                    }
                ),
                Notification2.Importance.HIGH,
                sound = when (notificationType) {
                    NotificationType.BrandSound -> SoundType.BrandSound
                    NotificationType.BrandSoundWarning -> SoundType.BrandWarnSound
                    else -> SoundType.DefaultRingtoneSound
                },
                version = 3
            )
        )
    }

    /**
     * Lands on PostDispatchActivity with the fetched call stored as a parcelable under "call",
     * inside a Bundle extra named "bundle". It always uses the driving-info channel, whatever the
     * push type.
     */
    private fun showPostDispatchNotification(
        call: ConsignCall,
        msg: String
    ) {

        val intents: List<Intent> = listOf(
            Intent(
                ConsignPlugin.applicationContext,
                PostDispatchActivity::class.java
            ).putExtra(
                "bundle",
                Bundle().apply {
                    putParcelable("call", call)
                }
            )
        )
        showNotification(
            NotificationType.DrivingInfo,
            msg,
            intents
        )
    }

    /**
     * Its only caller reaches it after ProcessLifecycleCallbacks has reported foreground. A
     * notification is therefore posted only when ForegroundCallState.isOnBackground is also true.
     */
    private fun notifyIfBackground(
        call: ConsignCall,
        callEventMessage: String?,
        type: PushType
    ) {
        if (ForegroundCallState.isOnBackground) {
            showCallNotification(callEventMessage, call.id, type)
        }
    }

    private fun onCallProcessed(pushType: PushType, call: ConsignCall) {
    }

    /**
     * Groups that choose the alert sound and the notification channel. DrivingInfo is the fallback
     * in every branch that maps them.
     */
    enum class NotificationType {
        DrivingInfo,
        BrandSound, BrandSoundWarning
    }
}
