/*
 * Turns an incoming push payload into a handler for its push type and runs that handler. `handle`
 * picks a subclass by `remoteModel.type` and parses the raw payload again into that type's model.
 * If the handler needs a call, `fetchCall` loads it in `ApplicationScope` and stores it in `call`
 * before `dispatch`. `dispatch` always runs `handleInCommon` first, then either the background or
 * the foreground step. The base class also builds notifications whose channel id, channel name and
 * sound all come from `getNotificationType`.
 */
package push

import android.content.Context
import app.error.getDefaultMessage
import app.koin.KoinManager
import app.links.Notification2
import app.reservation.RideState
import app.resources8.SoundResources
import app.resources8.StringIds
import app.retry.TaxiCallRepository
import app.sound.SoundType as NotificationSound
import app.taxi.tiara.FeedbackPlayer
import app.taxi.tiara.retryNonCancellationException
import app.ui.util.toast
import app.util.ApplicationScope
import com.google.gson.Gson
import com.kakao.t.library.core.util.exception.GatewayException
import com.kakao.taxi.TaxiPlugin
import com.kakao.taxi.model.RemoteMessageModel
import com.kakao.taxi.model.TaxiCall
import com.kakao.taxi.ui.ChatActivity
import com.kakao.taxi.ui.NotificationSwitchActivity
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch
import push.PushType2.*
import timber.log.Timber

/**
 * Subclasses supply `callId`, `needCall` and the three handle steps; the companion object creates
 * and drives them.
 */
abstract class RemoteMessageHandler {
    companion object {
        /**
         * A type with no handler yields null, and the push is dropped. When `needCall()` is true,
         * dispatch waits for the fetch and never runs if the fetch fails.
         */
        fun handle(remoteModel: RemoteMessageModel.BaseModel, payload: String) {
            val handler = createHandler(remoteModel, payload)
            handler?.let {
                if (it.needCall()) {
                    fetchCall(it.callId) { call ->
                        it.call = call
                        // `call` is assigned before dispatch, so every handle step of such a
                        // handler can read the fetched call.
                        dispatch(it)
                    }
                } else {
                    dispatch(it)
                }
            }
        }

        /**
         * The payload is parsed a second time into the model class that matches the type. Several
         * types share one handler class, and CALL_SUSPENSION reuses the CALL_PROGRESS model with a
         * different handler. For example, a MESSAGE payload becomes a MessageModel wrapped in
         * ChatPushHandler. Types not listed return null.
         */
        private fun createHandler(remoteModel: RemoteMessageModel.BaseModel, payload: String): RemoteMessageHandler? {
            return when (remoteModel.type) {
                DISPATCH,
                DISPATCH_FAIL,
                REJECTED,
                DRIVE,
                DISPATCH_REPORTED,
                DRIVE_COMPLETE ->
                    Gson().fromJson(payload, RemoteMessageModel.CallModel::class.java).let {
                        CallPushHandler(it)
                    }
                MESSAGE ->
                    Gson().fromJson(payload, RemoteMessageModel.MessageModel::class.java).let {
                        ChatPushHandler(it)
                    }
                APPROACH ->
                    Gson().fromJson(payload, RemoteMessageModel.ApproachModel::class.java).let {
                        ApproachPushHandler(it)
                    }
                ARRIVAL ->
                    Gson().fromJson(payload, RemoteMessageModel.ArrivalModel::class.java).let {
                        ArrivalPushHandler(it)
                    }
                DESTINATION_APPROACH ->
                    Gson().fromJson(payload, RemoteMessageModel.DestinationApproachModel::class.java).let {
                        DestinationApproachPushHandler(it)
                    }
                LOCATION ->
                    Gson().fromJson(payload, RemoteMessageModel.LocationModel::class.java).let {
                        LocationPushHandler(it)
                    }
                CALL_PROGRESS ->
                    Gson().fromJson(payload, RemoteMessageModel.CallProgressModel::class.java).let {
                        CallProgressPushHandler(it)
                    }
                CALL_SUSPENSION ->
                    Gson().fromJson(payload, RemoteMessageModel.CallProgressModel::class.java).let {
                        CallProgressPushHandler2(it)
                    }
                CREATED,
                DISPATCH_STOP ->
                    Gson().fromJson(payload, RemoteMessageModel.CallMenualModel::class.java).let {
                        ManualCallPushHandler(it)
                    }
                ALTERNATIVE_CALL,
                ALTERNATIVE_RIDE_ITEM ->
                    Gson().fromJson(payload, RemoteMessageModel.AlternativeModel::class.java).let {
                        AlternativeCallPushHandler(it)
                    }
                FARE ->
                    Gson().fromJson(payload, RemoteMessageModel.FareModel::class.java).let {
                        FarePushHandler(it)
                    }
                RATING ->
                    Gson().fromJson(payload, RemoteMessageModel.RatingModel::class.java).let {
                        RatingPushHandler(it)
                    }

                RESERVED,
                FAILED_RESERVATION,
                FAILED_RESERVATION_PRE_PAY,
                RESERVATION_ALARM,
                PASS_BY ->
                    Gson().fromJson(payload, RemoteMessageModel.ReservationModel::class.java).let {
                        ReservationPushHandler(it)
                    }

                CANCEL_CONFIRM ->
                    Gson().fromJson(payload, RemoteMessageModel.CancelConfirm::class.java).let {
                        CancelConfirmPushHandler(it)
                    }

                SAFE_RETURN_FAIL ->
                    Gson().fromJson(payload, RemoteMessageModel.SafeReturnFailModel::class.java).let {
                        SafeReturnFailPushHandler(it)
                    }

                else -> null
            }
        }

        /**
         * The foreground or background choice is made from `TaxiPlugin.isOnBackground()` at the
         * moment of dispatch, so exactly one of `handleInBG` and `handleInFG` runs, after
         * `handleInCommon`.
         */
        fun dispatch(handler: RemoteMessageHandler) {
            handler.handleInCommon()
            if (TaxiPlugin.isOnBackground()) {
                handler.handleInBG()
            } else {
                handler.handleInFG()
            }
        }

        /**
         * Runs on `ApplicationScope`, so `callback` is invoked inside that coroutine and not on
         * the caller's stack. `handle` returns before the call arrives.
         */
        private fun fetchCall(callId: String, callback: (TaxiCall) -> Unit) {
            ApplicationScope.launch {
                // Cancellation is rethrown; any other failure becomes a failed result
                val result: Result<TaxiCall> = try {
                    Result.success(
                        retryNonCancellationException(5) {
                            TaxiCallRepository.updateCall(callId)
                        }
                    )
                } catch (e: CancellationException) {
                    // Rethrowing keeps coroutine cancellation working as cancellation, instead of
                    // turning it into a failed result and an error toast.
                    throw e
                } catch (e: Throwable) {
                    Result.failure(e)
                }
                result.onSuccess {
                    callback(it)
                }.onFailure {
                    // Only a GatewayException with code 4017 or 4043 also clears the stored call
                    // and sends navigation home. Every failure, these included, then shows a
                    // toast.
                    if (it is GatewayException && (it.code == 4017 || it.code == 4043)) {
                        TaxiCallRepository.removeCall()
                        TaxiPlugin.navigationApi.home()
                    }
                    // The Context comes from Koin, because this runs in a companion object with no
                    // Context of its own.
                    val context = KoinManager.koin.get<Context>()
                    context.toast(it.getDefaultMessage(context, false))
                }
            }
        }

        /**
         * Passed as the version of every notification channel built by both notification helpers
         * below.
         */
        const val CHANNEL_VERSION = 3
    }
    /**
     * Used by `handle` as the id to fetch when `needCall()` is true.
     */
    abstract val callId: String
    /**
     * Null until `fetchCall` succeeds, and set only for handlers whose `needCall()` returned true.
     */
    var call: TaxiCall? = null

    abstract fun needCall(): Boolean
    abstract fun handleInCommon()
    abstract fun handleInBG()
    abstract fun handleInFG()

    /**
     * The active call entry is updated before the notification is shown. The notification uses id
     * 1, the same id as `showCallNotification`. The last intent argument is true only for
     * SAFE_RETURN_FAIL.
     */
    protected fun showNotification(msg: String, callId: String, isRating: Boolean = false, remoteType: PushType2) {
        Timber.w("show Notification")
        TaxiPlugin.run {
            pluginContext.activeCallApi.update(callId, msg)
            val actions = listOf(NotificationSwitchActivity.newIntent(applicationContext, callId, isRating, remoteType == PushType2.SAFE_RETURN_FAIL))
            pluginContext.notificationApi.show(
                Notification2(
                    id = 1,
                    message = msg,
                    intents = actions
                ), Notification2.Channel(
                    id = when (getNotificationType(remoteType)) {
                        SoundType.BrandSound -> "noti_channel_brand"
                        SoundType.Normal -> "noti_channel_normal"
                        SoundType.BrandSoundWarning -> "noti_channel_brand_warning"
                        else -> "TAXI_CHANNEL"
                    },
                    name = when (getNotificationType(remoteType)) {
                        SoundType.BrandSound -> "\ubc30\ucc28 \uc131\uacf5 \uc54c\ub9bc"
                        SoundType.Normal -> "\uae30\ubcf8 \uc54c\ub9bc"
                        SoundType.BrandSoundWarning -> "\ubc30\ucc28 \uc2e4\ud328 \uc54c\ub9bc"
                        else -> applicationContext.getString(StringIds.taxi_history_dispatch_info)
                    },
                    importance = Notification2.Importance.HIGH,
                    sound = when (getNotificationType(remoteType)) {
                        SoundType.BrandSound -> NotificationSound.BrandSound
                        SoundType.Normal -> NotificationSound.Custom(SoundResources.snd_normal)
                        SoundType.BrandSoundWarning -> NotificationSound.BrandWarnSound
                        else -> NotificationSound.DefaultRingtoneSound
                    },
                    version = CHANNEL_VERSION
                )
            )
        }
    }

    /**
     * Needs an already fetched, non-null call, which it uses for both intents: the after-dispatch
     * ride screen and the chat screen for `call.id`. Unlike `showNotification`, it updates the
     * active call only after showing.
     */
    protected fun showCallNotification(msg: String, call: TaxiCall, remoteType: PushType2) {
        TaxiPlugin.run {
            pluginContext.notificationApi.show(
                Notification2(
                    id = 1,
                    message = msg,
                    intents = listOf(
                        instance.createIntent(
                            context = applicationContext,
                            state = RideState.AfterDispatch(call)
                        ),
                        ChatActivity.newIntent(applicationContext, call.id, call.isRobotCall())
                    )
                ), Notification2.Channel(
                    id = when (getNotificationType(remoteType)) {
                        SoundType.BrandSound -> "noti_channel_brand"
                        SoundType.Normal -> "noti_channel_normal"
                        SoundType.BrandSoundWarning -> "noti_channel_brand_warning"
                        else -> "TAXI_CHANNEL"
                    },
                    name = when (getNotificationType(remoteType)) {
                        SoundType.BrandSound -> "\ubc30\ucc28 \uc131\uacf5 \uc54c\ub9bc"
                        SoundType.Normal -> "\uae30\ubcf8 \uc54c\ub9bc"
                        SoundType.BrandSoundWarning -> "\ubc30\ucc28 \uc2e4\ud328 \uc54c\ub9bc"
                        else -> applicationContext.getString(StringIds.taxi_history_dispatch_info)
                    },
                    importance = Notification2.Importance.HIGH,
                    sound = when (getNotificationType(remoteType)) {
                        SoundType.BrandSound -> NotificationSound.BrandSound
                        SoundType.Normal -> NotificationSound.Custom(SoundResources.snd_normal)
                        SoundType.BrandSoundWarning -> NotificationSound.BrandWarnSound
                        else -> NotificationSound.DefaultRingtoneSound
                    },
                    version = CHANNEL_VERSION
                )
            )
            pluginContext.activeCallApi.update(call.id, msg)
        }
    }

    /**
     * Picks the sound category that channels and `playSound` share. For example, DISPATCH_FAIL and
     * REJECTED give BrandSoundWarning, ARRIVAL gives Normal, and LOCATION or FARE give None.
     */
    fun getNotificationType(remoteType: PushType2) = when (remoteType) {
        DISPATCH, RESERVED -> SoundType.BrandSound
        DISPATCH_FAIL,
        FAILED_RESERVATION,
        FAILED_RESERVATION_PRE_PAY,
        REJECTED, DISPATCH_REPORTED -> SoundType.BrandSoundWarning
        DRIVE, APPROACH, DRIVE_COMPLETE, MESSAGE, ARRIVAL -> SoundType.Normal
        else -> SoundType.None
    }

    /**
     * Formats a string resource with the application context, so subclasses need no Context of
     * their own.
     */
    fun getString(resId: Int, vararg formatArgs: Any?): String {
        return TaxiPlugin.applicationContext.getString(resId, *formatArgs)
    }

    /**
     * Uses the same SoundType-to-sound mapping as the channel sound in the notification helpers,
     * so a sound played directly matches that channel's sound. None plays the default ringtone
     * here.
     */
    fun playSound(type: SoundType) {
        when (type) {
            SoundType.BrandSound -> NotificationSound.BrandSound
            SoundType.Normal -> NotificationSound.Custom(SoundResources.snd_normal)
            SoundType.BrandSoundWarning -> NotificationSound.BrandWarnSound
            SoundType.None -> NotificationSound.DefaultRingtoneSound
        }.let {
            FeedbackPlayer.playSound(it)
        }
    }
}
