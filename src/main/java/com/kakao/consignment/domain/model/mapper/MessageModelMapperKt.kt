/*
 * Turns raw push payload JSON into typed push models and reshapes some of them into other models.
 * The receiver's type field picks the concrete PushModel subclass, and Gson then parses the
 * payload string into that subclass through the shared parseJson helper. Several push kinds that
 * carry a call reference are flattened into a common CallPush. A TrackingInterval is mapped to its
 * DTO form, with its boolean speed flag turned into a mode.
 */
@file:JvmName("MessageModelMapperKt")

package com.kakao.consignment.domain.model.mapper

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.kakao.consignment.data.dto.connection.TrackingIntervalDto
import com.kakao.consignment.domain.model.connection.TrackingInterval
import com.kakao.consignment.domain.model.push.PushModel
import com.kakao.consignment.domain.model.push.PushModel.AddExpensePush
import com.kakao.consignment.domain.model.push.PushModel.ArrivalPush
import com.kakao.consignment.domain.model.push.PushModel.AutoRetryPush
import com.kakao.consignment.domain.model.push.PushModel.BasePushModel
import com.kakao.consignment.domain.model.push.PushModel.CallPush
import com.kakao.consignment.domain.model.push.PushModel.DeleteExpensePush
import com.kakao.consignment.domain.model.push.PushModel.DispatchFailPush
import com.kakao.consignment.domain.model.push.PushModel.DispatchPush
import com.kakao.consignment.domain.model.push.PushModel.DispatchReportedPush
import com.kakao.consignment.domain.model.push.PushModel.DispatchStopPush
import com.kakao.consignment.domain.model.push.PushModel.DispatchingUpCall
import com.kakao.consignment.domain.model.push.PushModel.DriveCompletePush
import com.kakao.consignment.domain.model.push.PushModel.DriveParkingPush
import com.kakao.consignment.domain.model.push.PushModel.DrivePush
import com.kakao.consignment.domain.model.push.PushModel.DriverWait
import com.kakao.consignment.domain.model.push.PushModel.DriverWaitPeriodic
import com.kakao.consignment.domain.model.push.PushModel.MessagePush
import com.kakao.consignment.domain.model.push.PushModel.RatingPush
import com.kakao.consignment.domain.model.push.PushModel.ReserveAutoRetry
import com.kakao.consignment.domain.model.push.PushModel.ReserveNotification
import com.kakao.consignment.domain.model.push.PushModel.ReservePush
import com.kakao.consignment.domain.model.push.PushModel.SafeNumberPush
import com.kakao.consignment.domain.model.push.PushModel.TrackingPush
import com.kakao.consignment.domain.model.push.PushType

/**
 * Marked PublishedApi because the public inline parseJson reads it, and that body is copied into
 * its callers, where a plain internal field could not be reached. One Gson instance is shared by
 * every parse.
 */
@PublishedApi
internal val gson = Gson()

inline fun <reified T> String.parseJson(): T {
    // The anonymous TypeToken subclass keeps the full reified type, generic arguments included,
    // which a plain class reference would lose to erasure. Malformed JSON makes Gson throw
    // JsonSyntaxException, and nothing here catches it.
    val type = object : TypeToken<T>() {}.type
    return gson.fromJson(this, type)
}

/**
 * Each branch yields a different subclass, so the trailing cast pins the return type to PushModel;
 * the annotation silences the warning that the cast is redundant.
 */
@Suppress("USELESS_CAST")
fun BasePushModel.convertToPushModel(
    payload: String
) = when (type) {
    // With no else branch, this when expression must cover every PushType value. For example, a
    // SEND type parses the payload as a TrackingPush, and a newly added PushType value will not
    // compile until it gets a branch here.
    PushType.DISPATCH -> payload.parseJson<DispatchPush>()
    PushType.RESERVE -> payload.parseJson<ReservePush>()
    PushType.ARRIVAL -> payload.parseJson<ArrivalPush>()
    PushType.DRIVE -> payload.parseJson<DrivePush>()
    PushType.RESERVE_AUTO_RETRY -> payload.parseJson<ReserveAutoRetry>()
    PushType.DRIVE_PARKING -> payload.parseJson<DriveParkingPush>()
    PushType.DRIVE_COMPLETE -> payload.parseJson<DriveCompletePush>()
    PushType.DISPATCH_FAIL -> payload.parseJson<DispatchFailPush>()
    PushType.DISPATCH_STOP -> payload.parseJson<DispatchStopPush>()
    PushType.DISPATCH_REPORTED -> payload.parseJson<DispatchReportedPush>()
    PushType.SAFE_NUMBER_NOTI -> payload.parseJson<SafeNumberPush>()
    PushType.AUTO_RETRY -> payload.parseJson<AutoRetryPush>()
    PushType.DRIVER_RATING_NOTIFY -> payload.parseJson<RatingPush>()
    PushType.DRIVER_WAIT -> payload.parseJson<DriverWait>()
    PushType.DRIVER_WAIT_PERIODIC -> payload.parseJson<DriverWaitPeriodic>()
    PushType.CONSIGNMENT_UPCALL -> payload.parseJson<DispatchingUpCall>()
    PushType.ADD_EXPENSE -> payload.parseJson<AddExpensePush>()
    PushType.DELETE_EXPENSE -> payload.parseJson<DeleteExpensePush>()
    PushType.SEND -> payload.parseJson<TrackingPush>()
    PushType.MESSAGE -> payload.parseJson<MessagePush>()
    // These three reservation event types share one model and are parsed identically.
    PushType.RESERVE_CREATE,
    PushType.RESERVE_UPCALL,
    PushType.RESERVE_SCHEDULE_CHANGED -> payload.parseJson<ReserveNotification>()
}.let { it as PushModel }

/**
 * No kind is passed for dispatch pushes, so CallPush falls back to its own default for it; arrival
 * pushes are mapped the same way.
 */
fun DispatchPush.toCallPush() =
    CallPush(
        callId = callId,
        userId = userId,
        type = type,
    )

fun ReservePush.toCallPush() =
    CallPush(
        callId = callId,
        userId = userId,
        kind = kind,
        type = type,
    )

fun ArrivalPush.toCallPush() =
    CallPush(
        callId = callId,
        userId = userId,
        type = type,
    )

fun DrivePush.toCallPush() =
    CallPush(
        callId = callId,
        userId = userId,
        kind = kind,
        type = type,
    )

fun DispatchReportedPush.toCallPush() =
    CallPush(
        callId = callId,
        userId = userId,
        kind = kind,
        type = type,
    )

fun DriveCompletePush.toCallPush() =
    CallPush(
        callId = callId,
        userId = userId,
        kind = kind,
        type = type,
    )

fun DriveParkingPush.toCallPush() =
    CallPush(
        callId = callId,
        userId = userId,
        kind = kind,
        type = type,
    )

/**
 * A true fast flag selects Mode.FU and false selects Mode.SU; driverId is written to the driver_id
 * field.
 */
fun TrackingInterval.toTrackingIntervalDto() =
    TrackingIntervalDto(
        code = code,
        type = type,
        driver_id = driverId,
        callId = callId,
        mode = if (fast) {
            TrackingIntervalDto.Mode.FU
        } else {
            TrackingIntervalDto.Mode.SU
        },
        send_type = sendType,
    )
