/*
 * Turns raw push payloads into typed push models, and those into RemoteMessage values. A caller
 * starts with a BasePushModel, and its type and send_type choose which PushModel subclass the full
 * JSON payload is parsed into, using the shared Gson instance. toRemoteMessage then maps each
 * typed model to its matching RemoteMessage, and a plain BasePushModel becomes Unknown. The
 * toCallPush extensions copy the call id, user id, type and usually kind from particular push
 * kinds into a CallPush, which toRemoteMessage reports as a call state change.
 */
package mapper

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.kakao.t.library.core.model.Location
import com.kakao.wheel.domain.model.api.RemoteMessage
import com.kakao.wheel.domain.model.push.PushModel
import com.kakao.wheel.domain.model.push.PushType
import com.kakao.wheel.domain.model.push.SendType

/**
 * PublishedApi lets the public inline parseJson read this internal instance, because its body is
 * inlined into callers outside the module; every parse shares this one Gson.
 */
@PublishedApi
internal val gson = Gson()

/**
 * The whole payload is parsed again as the subclass that matches this base model's type, so the
 * base model only needs its type and send_type. For example, a base model whose type is FARE
 * yields a MeterFarePush built from the same payload string. Types not listed fall back to a plain
 * BasePushModel, and Gson errors on a malformed payload propagate to the caller.
 */
fun PushModel.BasePushModel.convertToPushModel(payload: String): PushModel {
    return when (this.type) {
        PushType.MESSAGE -> payload.parseJson<PushModel.MessagePush>()
        PushType.FARE -> payload.parseJson<PushModel.MeterFarePush>()
        // SEND payloads depend on a second field, and a TRACKING send_type becomes a TrackingPush
        // that carries coordinates.
        PushType.SEND -> when (this.send_type) {
            SendType.TRACKING -> payload.parseJson<PushModel.TrackingPush>()
            // Without a send type the base model is kept as it is
            null -> this
        }
        // These three reservation types share one model, so after parsing they differ only in the
        // type value read from the payload.
        PushType.RESERVE_CREATE,
        PushType.RESERVE_UPCALL,
        PushType.RESERVE_SCHEDULE_CHANGED -> payload.parseJson<PushModel.ReserveNotification>()
        PushType.DISPATCH -> payload.parseJson<PushModel.DispatchPush>()
        PushType.RESERVE -> payload.parseJson<PushModel.ReservePush>()
        PushType.ARRIVAL -> payload.parseJson<PushModel.ArrivalPush>()
        PushType.DRIVE -> payload.parseJson<PushModel.DrivePush>()
        PushType.RESERVE_AUTO_RETRY -> payload.parseJson<PushModel.ReserveAutoRetry>()
        PushType.DRIVE_COMPLETE -> payload.parseJson<PushModel.DriveCompletePush>()
        PushType.DISPATCH_FAIL -> payload.parseJson<PushModel.DispatchFailPush>()
        PushType.DISPATCH_STOP -> payload.parseJson<PushModel.DispatchStopPush>()
        PushType.DISPATCH_REPORTED -> payload.parseJson<PushModel.DispatchReportedPush>()
        PushType.SAFE_NUMBER_NOTI -> payload.parseJson<PushModel.SafeNumberPush>()
        PushType.ADD_WAYPOINT_AFTER_DISPATCH -> payload.parseJson<PushModel.AddWayPointAfterDispatch>()
        PushType.AUTO_RETRY -> payload.parseJson<PushModel.AutoRetryPush>()
        PushType.COMMISSION_AUTO_RETRY -> payload.parseJson<PushModel.CommissionAutoRetryPush>()
        PushType.DRIVER_RATING_NOTIFY -> payload.parseJson<PushModel.RatingPush>()
        PushType.DRIVER_WAIT -> payload.parseJson<PushModel.DriverWait>()
        PushType.DRIVER_WAIT_PERIODIC -> payload.parseJson<PushModel.DriverWaitPeriodic>()
        PushType.PREMIUM_DRIVER_WAIT_LONG -> payload.parseJson<PushModel.PremiumDriverWaitLong>()
        PushType.NEARBY_DESTINATION -> payload.parseJson<PushModel.NearByDestinationPush>()
        // Both retry-call types parse into the same DispatchRetryNotifyPush, so later mapping
        // cannot tell them apart except by the type field.
        PushType.RETRY_CALL_NOTIFY -> payload.parseJson<PushModel.DispatchRetryNotifyPush>()
        PushType.RETRY_CALL_NOTIFY_2 -> payload.parseJson<PushModel.DispatchRetryNotifyPush>()
        else -> payload.parseJson<PushModel.BasePushModel>()
    }
}

/**
 * Because T is reified, the anonymous TypeToken subclass captures the full type at each call site,
 * including generic arguments, which is why the function has to be inline.
 */
inline fun <reified T> String.parseJson(): T =
    gson.fromJson(this, object : TypeToken<T>() {}.type)

/**
 * kind is not passed here, so the CallPush gets that parameter's default value, whereas the
 * ReservePush, DispatchFailPush, DrivePush, DispatchReportedPush and DriveCompletePush versions
 * copy it.
 */
fun PushModel.DispatchPush.toCallPush(): PushModel.CallPush =
    PushModel.CallPush(
        callId = this.callId,
        userId = this.userId,
        type = this.type
    )

/**
 * The when must cover every push model kind, and its final BasePushModel branch turns anything
 * without a specific mapping into Unknown, carrying the whole model. ReserveAutoRetry and CallPush
 * both become CallStateChange. A TrackingPush's lat and lng are wrapped into a Location, and a
 * MessagePush with null content gets a fixed placeholder text.
 */
fun PushModel.toRemoteMessage(): RemoteMessage = when (this) {
    is PushModel.DispatchPush -> RemoteMessage.Dispatched(
        callId = callId
    )
    is PushModel.DispatchFailPush -> RemoteMessage.DispatchFailed(
        callId = callId
    )
    is PushModel.DispatchStopPush -> RemoteMessage.DispatchStop(
        callId = callId
    )
    is PushModel.DispatchReportedPush -> RemoteMessage.DispatchReported(
        callId = callId
    )
    is PushModel.SafeNumberPush -> RemoteMessage.SafeNumber(
        callId = callId,
        content = content
    )
    is PushModel.AutoRetryPush -> RemoteMessage.Redispatching(
        callId = callId,
        originCallId = originCallId,
        rootCallId = rootCallId
    )
    is PushModel.CommissionAutoRetryPush -> RemoteMessage.AutoChangeCall(
        callId = callId,
        originCallId = originCallId,
        rootCallId = rootCallId
    )
    is PushModel.ReserveAutoRetry -> RemoteMessage.CallStateChange(
        callId = callId
    )
    is PushModel.ReservePush -> RemoteMessage.Reserved(
        callId = callId
    )
    is PushModel.CallPush -> RemoteMessage.CallStateChange(
        callId = callId
    )
    is PushModel.ArrivalPush -> RemoteMessage.DriverArrived(
        callId = callId
    )
    is PushModel.TrackingPush -> RemoteMessage.DriverMoving(
        callId = callId,
        location = Location(lat = lat, lng = lng)
    )
    is PushModel.MessagePush -> RemoteMessage.Message(
        callId = callId,
        content = content ?: "Unintelligible message"
    )
    is PushModel.AddWayPointAfterDispatch -> RemoteMessage.StopOverAdded(
        callId = callId,
        content = content
    )
    is PushModel.ReserveNotification -> RemoteMessage.ReserveNotification(
        callId = callId
    )
    is PushModel.DrivePush -> RemoteMessage.Departure(
        callId = callId
    )
    is PushModel.MeterFarePush -> RemoteMessage.Meter(
        callId = callId,
        currentFare = fare
    )
    is PushModel.DriveCompletePush -> RemoteMessage.Complete(
        callId = callId
    )
    is PushModel.RatingPush -> RemoteMessage.Rating(
        callId = callId
    )
    is PushModel.DriverWait -> RemoteMessage.PremiumDriverWait(
        callId = callId
    )
    is PushModel.DriverWaitPeriodic -> RemoteMessage.DriverWaitPeriodic(
        callId = callId,
        content = content
    )
    is PushModel.PremiumDriverWaitLong -> RemoteMessage.PremiumDriverWaitNoti(
        callId = callId,
        content = content
    )
    is PushModel.NearByDestinationPush -> RemoteMessage.NearByDestination(
        callId = callId,
        content = content
    )
    is PushModel.DispatchRetryNotifyPush -> RemoteMessage.DispatchRetryNotify(
        callId = callId,
        content = content
    )
    is PushModel.BasePushModel -> RemoteMessage.Unknown(
        callId = callId,
        payload = this
    )
}

fun PushModel.ReservePush.toCallPush(): PushModel.CallPush =
    PushModel.CallPush(
        callId = this.callId,
        userId = this.userId,
        kind = this.kind,
        type = this.type
    )

fun PushModel.DispatchFailPush.toCallPush(): PushModel.CallPush =
    PushModel.CallPush(
        callId = this.callId,
        userId = this.userId,
        kind = this.kind,
        type = this.type
    )

/**
 * As with the DispatchPush version, kind is left at the CallPush default.
 */
fun PushModel.ArrivalPush.toCallPush(): PushModel.CallPush =
    PushModel.CallPush(
        callId = this.callId,
        userId = this.userId,
        type = this.type
    )

fun PushModel.DrivePush.toCallPush(): PushModel.CallPush =
    PushModel.CallPush(
        callId = this.callId,
        userId = this.userId,
        kind = this.kind,
        type = this.type
    )

fun PushModel.DispatchReportedPush.toCallPush(): PushModel.CallPush =
    PushModel.CallPush(
        callId = this.callId,
        userId = this.userId,
        kind = this.kind,
        type = this.type
    )

fun PushModel.DriveCompletePush.toCallPush(): PushModel.CallPush =
    PushModel.CallPush(
        callId = this.callId,
        userId = this.userId,
        kind = this.kind,
        type = this.type
    )
