/*
 * Turns push payload JSON into the concrete push model that the base model's type selects, and
 * maps domain models to outgoing shapes. convertToPushModel branches on type and hands the payload
 * to a reified parseJson helper, which uses one shared Gson instance. Several push kinds are
 * reduced to a common CallPush that holds call id, user id and type, plus kind where the source
 * has one. TrackingInterval becomes a TrackingIntervalDto, and its boolean fast flag becomes FU or
 * SU mode.
 */
package com.kakao.consignment.domain.model.mapper

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.kakao.consignment.data.dto.connection.TrackingIntervalDto
import com.kakao.consignment.domain.model.connection.TrackingInterval
import com.kakao.consignment.domain.model.push.PushModel
import com.kakao.consignment.domain.model.push.PushType

/**
 * One Gson instance, created when the file loads and reused for every parse.
 */
private val gson = Gson()

/**
 * The when is returned as an expression with no else branch, so it must cover every PushType, and
 * a new constant will not compile until it gets a branch. The receiver only picks the target
 * class; the whole payload is parsed into it. Malformed JSON reaches the caller as a Gson
 * exception.
 */
fun PushModel.BasePushModel.convertToPushModel(payload: String): PushModel {
    return when (type) {
        PushType.MESSAGE -> payload.parseJson<PushModel.MessagePush>()
        // Three reservation event types share one notification model.
        PushType.RESERVE_CREATE, PushType.RESERVE_UPCALL, PushType.RESERVE_SCHEDULE_CHANGED -> {
            payload.parseJson<PushModel.ReserveNotification>()
        }
        PushType.DISPATCH -> payload.parseJson<PushModel.DispatchPush>()
        PushType.RESERVE -> payload.parseJson<PushModel.ReservePush>()
        PushType.ARRIVAL -> payload.parseJson<PushModel.ArrivalPush>()
        PushType.DRIVE -> payload.parseJson<PushModel.DrivePush>()
        PushType.RESERVE_AUTO_RETRY -> payload.parseJson<PushModel.ReserveAutoRetry>()
        PushType.DRIVE_PARKING -> payload.parseJson<PushModel.DriveParkingPush>()
        PushType.DRIVE_COMPLETE -> payload.parseJson<PushModel.DriveCompletePush>()
        PushType.DISPATCH_FAIL -> payload.parseJson<PushModel.DispatchFailPush>()
        PushType.DISPATCH_STOP -> payload.parseJson<PushModel.DispatchStopPush>()
        PushType.DISPATCH_REPORTED -> payload.parseJson<PushModel.DispatchReportedPush>()
        PushType.SAFE_NUMBER_NOTI -> payload.parseJson<PushModel.SafeNumberPush>()
        PushType.AUTO_RETRY -> payload.parseJson<PushModel.AutoRetryPush>()
        PushType.DRIVER_RATING_NOTIFY -> payload.parseJson<PushModel.RatingPush>()
        PushType.DRIVER_WAIT -> payload.parseJson<PushModel.DriverWait>()
        PushType.DRIVER_WAIT_PERIODIC -> payload.parseJson<PushModel.DriverWaitPeriodic>()
        PushType.CONSIGNMENT_UPCALL -> payload.parseJson<PushModel.DispatchingUpCall>()
        PushType.ADD_EXPENSE -> payload.parseJson<PushModel.AddExpensePush>()
        PushType.DELETE_EXPENSE -> payload.parseJson<PushModel.DeleteExpensePush>()
        // The SEND push type is parsed as a tracking push.
        PushType.SEND -> payload.parseJson<PushModel.TrackingPush>()
    }
}

/**
 * Making T reified, which needs inline, lets the TypeToken capture the full type at each call
 * site, so generic targets keep their type arguments.
 */
private inline fun <reified T> String.parseJson(): T {
    val itemType = object : TypeToken<T>() {}.type
    return gson.fromJson(this, itemType)
}

/**
 * Kind is not copied here, unlike the reserve and drive mappers.
 */
fun PushModel.DispatchPush.toCallPush(): PushModel.CallPush {
    return PushModel.CallPush(
        callId = callId,
        userId = userId,
        type = type
    )
}

/**
 * When fast is true the mode is FU, otherwise SU. Code and type come from Base, so a
 * TrackingInterval built with defaults gives code CONSIGNMENT and type SEND.
 */
fun TrackingInterval.toTrackingIntervalDto(): TrackingIntervalDto {
    return TrackingIntervalDto(
        code = code,
        type = type,
        driverId = driverId,
        callId = callId,
        mode = if (fast) TrackingIntervalDto.Mode.FU else TrackingIntervalDto.Mode.SU,
        sendType = sendType
    )
}

/**
 * Copies kind along with call id, user id and type.
 */
fun PushModel.ReservePush.toCallPush(): PushModel.CallPush {
    return PushModel.CallPush(
        callId = this.callId,
        kind = this.kind,
        userId = this.userId,
        type = this.type
    )
}

/**
 * Like the dispatch mapper, this one passes no kind.
 */
fun PushModel.ArrivalPush.toCallPush(): PushModel.CallPush {
    return PushModel.CallPush(
        callId = this.callId,
        userId = this.userId,
        type = this.type
    )
}

/**
 * The drive, reported, complete and parking mappers all follow the reserve pattern and include
 * kind.
 */
fun PushModel.DrivePush.toCallPush(): PushModel.CallPush {
    return PushModel.CallPush(
        callId = this.callId,
        kind = this.kind,
        userId = this.userId,
        type = this.type
    )
}

fun PushModel.DispatchReportedPush.toCallPush(): PushModel.CallPush {
    return PushModel.CallPush(
        callId = this.callId,
        kind = this.kind,
        userId = this.userId,
        type = this.type
    )
}

fun PushModel.DriveCompletePush.toCallPush(): PushModel.CallPush {
    return PushModel.CallPush(
        callId = this.callId,
        kind = this.kind,
        userId = this.userId,
        type = this.type
    )
}

/**
 * Copies the same four fields as the other kind-carrying conversions.
 */
fun PushModel.DriveParkingPush.toCallPush(): PushModel.CallPush {
    return PushModel.CallPush(
        callId = this.callId,
        kind = this.kind,
        userId = this.userId,
        type = this.type
    )
}
