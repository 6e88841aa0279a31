/*
 * Defines the payload shapes of push messages, each a data class whose properties are bound to
 * JSON keys through Gson's SerializedName, so a parser can fill whichever variant matches a
 * message's keys. All variants share one sealed parent, which lets a when expression over
 * PushModel cover every case without an else branch. Most variants carry callId, userId and type,
 * and then add kind, content, by, fare, coordinates or call lineage. The classes hold no behaviour
 * or shared state beyond the equality, hashing and copying that data classes generate.
 */
package com.kakao.wheel.domain.model.push

import com.google.gson.annotations.SerializedName

/**
 * Being sealed, every subclass must be declared in this package and module. Data class equality
 * compares the concrete class as well as the properties, so a DrivePush and a DriveCompletePush
 * with identical values are not equal.
 */
sealed class PushModel {
    /**
     * Declared nullable here, but every subclass except BasePushModel overrides it as a non-null
     * String, which Kotlin allows because String is a subtype of String?. Code holding a concrete
     * subtype reads callId without a null check, while code holding a plain PushModel must handle
     * null.
     */
    abstract val callId: String?

    data class BasePushModel(
        @SerializedName("callId")
            override val callId: String?,
        @SerializedName("send_type")
            val send_type: SendType?,
        @SerializedName("type")
            val type: PushType?
    ) : PushModel()

    // Type - dispatchReported
    data class DispatchReportedPush(
        @SerializedName("callId")
        override val callId: String,
        @SerializedName("userId")
        val userId: String,
        @SerializedName("kind")
        val kind: Int,
        @SerializedName("type")
        val type: PushType
    ) : PushModel()

    // Type - dispatchStop
    data class DispatchStopPush(
        @SerializedName("callId")
        override val callId: String,
        @SerializedName("userId")
        val userId: String,
        @SerializedName("by")
        val by: String?,
        @SerializedName("type")
        val type: PushType
    ) : PushModel()

    // Type - meterFare
    data class MeterFarePush(
        @SerializedName("callId")
        override val callId: String,
        @SerializedName("fare")
        val fare: Int,
        @SerializedName("type")
        val type: PushType
    ) : PushModel()

    // Type - DispatchFail
    data class DispatchFailPush(
        @SerializedName("callId")
        override val callId: String,
        @SerializedName("userId")
        val userId: String,
        @SerializedName("kind")
        val kind: Int,
        @SerializedName("type")
        val type: PushType
    ) : PushModel()

    // Type - Driving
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

    /**
     * Unlike most variants, userId is nullable here, so a payload without that key still produces
     * an instance whose userId is null on the Kotlin side.
     */
    data class NearByDestinationPush(
            @SerializedName("callId")
            override val callId: String,
            @SerializedName("userId")
            val userId: String?,
            @SerializedName("type")
            val type: PushType,
            @SerializedName("content")
            val content: String?
    ) : PushModel()

    // Type - DriverWait
    data class DriverWait(
        @SerializedName("callId")
        override val callId: String,
        @SerializedName("type")
        val type: PushType
    ) : PushModel()

    // Type - DriverWaitPeriodic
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

    /**
     * Has no userId property, so any userId key in the payload is ignored when parsing into this
     * class.
     */
    data class PremiumDriverWaitLong(
            @SerializedName("callId")
            override val callId: String,
            @SerializedName("type")
            val type: PushType,
            @SerializedName("content")
            val content: String?
    ) : PushModel()

    // Type Call Push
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
     * Gson matches values by key name rather than by argument position, so listing type before
     * userId has no effect on parsing.
     */
    data class DispatchRetryNotifyPush(
        @SerializedName("callId")
        override val callId: String,
        @SerializedName("type")
        val type: PushType,
        @SerializedName("userId")
        val userId: String,
        @SerializedName("content")
        val content: String?
    ) : PushModel()

    // Type Reservation Push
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

    /**
     * Has the same keys as ReservePush plus an optional content string. kind stays nullable, as it
     * is in ReservePush.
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

    // Type Auto retry
    data class ReserveAutoRetry(
        @SerializedName("callId")
        override val callId: String,
        @SerializedName("userId")
        val userId: String,
        @SerializedName("type")
        val type: PushType
    ) : PushModel()

    // Type Arrival Push
    data class ArrivalPush(
        @SerializedName("callId")
        override val callId: String,
        @SerializedName("userId")
        val userId: String,
        @SerializedName("type")
        val type: PushType
    ) : PushModel()

    // Type Rating Push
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
     * lat and lng have no SerializedName, so Gson reads them from keys named exactly lat and lng,
     * unless the Gson instance uses a different naming policy. This is the only variant besides
     * BasePushModel that carries send_type.
     */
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

    // Type Dispatch Push
    data class DispatchPush(
        @SerializedName("callId")
        override val callId: String,
        @SerializedName("userId")
        val userId: String,
        @SerializedName("type")
        val type: PushType
    ) : PushModel()

    /**
     * Has the same four keys as DrivePush, DispatchFailPush and DispatchReportedPush, including a
     * non-null Int kind. Because of that, the class chosen for parsing, not the key set, decides
     * which variant a payload becomes.
     */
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

    /**
     * Has no userId, and content is optional. The variant carries only callId, content and type.
     */
    data class AddWayPointAfterDispatch(
        @SerializedName("callId")
        override val callId: String,
        @SerializedName("content")
        val content: String?,
        @SerializedName("type")
        val type: PushType
    ) : PushModel()

    /**
     * Uses the same keys as AutoRetryPush, but userId, originCallId and rootCallId are nullable
     * here. A payload may therefore omit the originating and root call ids and still be typed as a
     * commission retry.
     */
    data class CommissionAutoRetryPush(
        @SerializedName("callId")
        override val callId: String,
        @SerializedName("userId")
        val userId: String?,
        @SerializedName("originCallId")
        val originCallId: String?,
        @SerializedName("rootCallId")
        val rootCallId: String?,
        @SerializedName("type")
        val type: PushType,
        @SerializedName("content")
        val content: String?
    ) : PushModel()

    /**
     * originCallId and rootCallId are non-null, so callers can follow a retried call back to its
     * origin and root without null checks. Only content is optional.
     */
    data class AutoRetryPush(
        @SerializedName("callId")
        override val callId: String,
        @SerializedName("userId")
        val userId: String,
        @SerializedName("originCallId")
        val originCallId: String,
        @SerializedName("rootCallId")
        val rootCallId: String,
        @SerializedName("type")
        val type: PushType,
        @SerializedName("content")
        val content: String?
    ) : PushModel()

    /**
     * Has the same property set as DispatchRetryNotifyPush, with userId required and content
     * optional.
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

    /**
     * The smallest content-carrying variant, made of callId, an optional content string and the
     * push type, with no userId.
     */
    data class MessagePush(
            @SerializedName("callId")
            override val callId: String,
            @SerializedName("content")
            val content: String?,
            @SerializedName("type")
            val type: PushType
    ) : PushModel()
}
