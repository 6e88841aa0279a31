/*
 * Defines the payload shapes of push messages as Gson-mapped Kotlin data classes under one sealed
 * parent. Each subclass names its JSON keys with @SerializedName, and every one carries a PushType
 * type field and overrides callId, so code holding any PushModel can read the call it refers to.
 * Subclasses differ only in which extra keys they expose, such as userId, kind, content, by,
 * send_type or coordinates. Because the parent is sealed, a when expression over PushModel can be
 * exhaustive, and adding a subclass makes such expressions fail to compile until they handle it.
 */
package com.kakao.consignment.domain.model.push

import com.google.gson.annotations.SerializedName

/**
 * Sealed, so every subclass is declared in this file and the set of payload shapes is closed.
 */
sealed class PushModel {

    /**
     * Nullable on the parent so BasePushModel can hold a payload without callId; every other
     * subclass narrows it to non-null String, which Kotlin permits for an overriding val.
     */
    abstract val callId: String?

    data class BasePushModel(
        @SerializedName("callId")
        override val callId: String?,
        @SerializedName("send_type")
        val send_type: SendType?,
        @SerializedName("type")
        val type: PushType
    ) : PushModel()

    /**
     * The only model whose content is a non-nullable String; the other content-bearing models
     * declare it as String?.
     */
    data class RatingPush(
        @SerializedName("callId")
        override val callId: String,
        @SerializedName("userId")
        val userId: String,
        @SerializedName("content")
        val content: String,
        @SerializedName("type")
        val type: PushType
    ) : PushModel()

    /**
     * Has the same fields as ArrivalPush, so the two are told apart only by their class and type
     * value.
     */
    data class DispatchPush(
        @SerializedName("callId")
        override val callId: String,
        @SerializedName("userId")
        val userId: String,
        @SerializedName("type")
        val type: PushType
    ) : PushModel()

    data class ArrivalPush(
        @SerializedName("callId")
        override val callId: String,
        @SerializedName("userId")
        val userId: String,
        @SerializedName("type")
        val type: PushType
    ) : PushModel()

    /**
     * DriveCompletePush and DriveParkingPush share this exact shape, including a non-null Int
     * kind.
     */
    data class DrivePush(
        @SerializedName("callId")
        override val callId: String,
        @SerializedName("userId")
        val userId: String,
        @SerializedName("kind")
        val kind: Int,
        @SerializedName("type")
        val type: PushType
    ) : PushModel()

    data class DriveCompletePush(
        @SerializedName("callId")
        override val callId: String,
        @SerializedName("userId")
        val userId: String,
        @SerializedName("kind")
        val kind: Int,
        @SerializedName("type")
        val type: PushType
    ) : PushModel()

    data class DriveParkingPush(
        @SerializedName("callId")
        override val callId: String,
        @SerializedName("userId")
        val userId: String,
        @SerializedName("kind")
        val kind: Int,
        @SerializedName("type")
        val type: PushType
    ) : PushModel()

    /**
     * kind and by default to null, so constructing this in Kotlin needs only callId, userId and
     * type.
     */
    data class CallPush(
        @SerializedName("callId")
        override val callId: String,
        @SerializedName("userId")
        val userId: String,
        @SerializedName("kind")
        val kind: Int? = null,
        @SerializedName("by")
        val by: String? = null,
        @SerializedName("type")
        val type: PushType
    ) : PushModel()

    /**
     * kind is nullable but has no default, so a Kotlin constructor call must pass it explicitly,
     * even as null.
     */
    data class ReservePush(
        @SerializedName("callId")
        override val callId: String,
        @SerializedName("userId")
        val userId: String,
        @SerializedName("kind")
        val kind: Int?,
        @SerializedName("type")
        val type: PushType
    ) : PushModel()

    data class DispatchReportedPush(
        @SerializedName("callId")
        override val callId: String,
        @SerializedName("userId")
        val userId: String,
        @SerializedName("kind")
        val kind: Int,
        @SerializedName("type")
        val type: PushType,
    ) : PushModel()

    /**
     * DispatchingUpCall and DispatchFailPush have this same set of fields, and content may be null
     * in all three.
     */
    data class DriverWaitPeriodic(
        @SerializedName("callId")
        override val callId: String,
        @SerializedName("userId")
        val userId: String,
        @SerializedName("type")
        val type: PushType,
        @SerializedName("content")
        val content: String?
    ) : PushModel()

    data class DispatchingUpCall(
        @SerializedName("callId")
        override val callId: String,
        @SerializedName("userId")
        val userId: String,
        @SerializedName("type")
        val type: PushType,
        @SerializedName("content")
        val content: String?
    ) : PushModel()

    /**
     * Carries two extra call identifiers besides callId, read from the camelCase keys originCallId
     * and rootCallId; both are non-null.
     */
    data class AutoRetryPush(
        @SerializedName("callId")
        override val callId: String,
        @SerializedName("userId")
        val userId: String,
        @SerializedName("originCallId")
        val originCallId : String,
        @SerializedName("rootCallId")
        val rootCallId : String,
        @SerializedName("type")
        val type: PushType,
        @SerializedName("content")
        val content: String?
    ) : PushModel()

    /**
     * Has only callId, userId and type, with no content, unlike AutoRetryPush.
     */
    data class ReserveAutoRetry(
        @SerializedName("callId")
        override val callId: String,
        @SerializedName("userId")
        val userId: String,
        @SerializedName("type")
        val type: PushType
    ) : PushModel()

    /**
     * Adds a nullable content to the same fields as ReservePush.
     */
    data class ReserveNotification(
        @SerializedName("callId")
        override val callId: String,
        @SerializedName("userId")
        val userId: String,
        @SerializedName("kind")
        val kind: Int?,
        @SerializedName("type")
        val type: PushType,
        @SerializedName("content")
        val content: String?
    ) : PushModel()

    /**
     * type is declared first here, which Gson ignores because keys are matched by name, but which
     * changes positional constructor arguments and the order of component functions used in
     * destructuring.
     */
    data class AddExpensePush(
        @SerializedName("type")
        val type: PushType,
        @SerializedName("callId")
        override val callId: String,
        @SerializedName("userId")
        val userId: String,
        @SerializedName("kind")
        val kind: Int
    ) : PushModel()

    data class DeleteExpensePush(
        @SerializedName("type")
        val type: PushType,
        @SerializedName("callId")
        override val callId: String,
        @SerializedName("userId")
        val userId: String,
        @SerializedName("kind")
        val kind: Int
    ) : PushModel()

    /**
     * The only model besides BasePushModel, TrackingPush and DriverWait that has no userId.
     */
    data class MessagePush(
        @SerializedName("callId")
        override val callId: String,
        @SerializedName("content")
        val content: String?,
        @SerializedName("type")
        val type: PushType
    ) : PushModel()

    /**
     * type comes before userId, so positional construction and destructuring differ from
     * DispatchFailPush despite the same field types.
     */
    data class SafeNumberPush(
        @SerializedName("callId")
        override val callId: String,
        @SerializedName("type")
        val type: PushType,
        @SerializedName("userId")
        val userId: String,
        @SerializedName("content")
        val content: String?
    ) : PushModel()

    data class TrackingPush(
        val lat: Double,
        val lng: Double,
        @SerializedName("callId")
        override val callId: String,
        @SerializedName("send_type")
        val send_type: SendType?,
        @SerializedName("type")
        val type: PushType
    ) : PushModel()

    /**
     * Holds only callId and type, unlike DriverWaitPeriodic, which adds userId and content.
     */
    data class DriverWait(
        @SerializedName("callId")
        override val callId: String,
        @SerializedName("type")
        val type: PushType
    ) : PushModel()

    data class DispatchFailPush(
        @SerializedName("callId")
        override val callId: String,
        @SerializedName("userId")
        val userId: String,
        @SerializedName("type")
        val type: PushType,
        @SerializedName("content")
        val content: String?
    ) : PushModel()

    /**
     * by is nullable with no default here, unlike CallPush, so Kotlin callers must supply it.
     */
    data class DispatchStopPush(
        @SerializedName("callId")
        override val callId: String,
        @SerializedName("userId")
        val userId: String,
        @SerializedName("by")
        val by: String?,
        @SerializedName("type")
        val type: PushType,
        @SerializedName("content")
        val content: String?
    ) : PushModel()
}
