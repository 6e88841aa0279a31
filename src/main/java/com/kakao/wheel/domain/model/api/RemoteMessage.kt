/*
 * Models each remote message about a call as one subtype of a sealed hierarchy, so a `when` over
 * RemoteMessage can be exhaustive without an else branch. Every subtype carries the call's id, and
 * most add at most one payload field. Because they are data classes, two messages with equal
 * fields compare equal. Only Unknown allows a null id and keeps its payload untyped, so input that
 * fits no other subtype can still be represented.
 */
package com.kakao.wheel.domain.model.api

import com.kakao.t.library.core.model.Location
import java.time.Duration

sealed class RemoteMessage {
    /**
     * Nullable here only so Unknown can override it with String?; every other subtype narrows it
     * to a non-null String.
     */
    abstract val callId: String?

    data class AutoChangeCall(
        override val callId: String,
        val originCallId: String?,
        val rootCallId: String?,
    ) : RemoteMessage()

    data class CallStateChange(
        override val callId: String,
    ) : RemoteMessage()

    data class Complete(
        override val callId: String,
    ) : RemoteMessage()

    data class Departure(
        override val callId: String,
    ) : RemoteMessage()

    data class DispatchFailed(
        override val callId: String,
    ) : RemoteMessage()

    data class DispatchRetryNotify(
        override val callId: String,
        val content: String?,
    ) : RemoteMessage()

    data class DispatchStop(
        override val callId: String,
    ) : RemoteMessage()

    data class Dispatched(
        override val callId: String,
    ) : RemoteMessage()

    data class DispatchReported(
        override val callId: String,
    ) : RemoteMessage()

    data class DriverArrived(
        override val callId: String,
    ) : RemoteMessage()

    data class DriverMoving(
        override val callId: String,
        val location: Location,
    ) : RemoteMessage()

    /**
     * elapsed is a java.time Duration, so it carries no fixed unit and the reader picks how to
     * convert it.
     */
    data class DriverWaiting(
        override val callId: String,
        val elapsed: Duration,
    ) : RemoteMessage()

    data class DriverWaitPeriodic(
        override val callId: String,
        val content: String?,
    ) : RemoteMessage()

    /**
     * Message is the only content-bearing subtype whose content is non-null; in the others content
     * may be absent.
     */
    data class Message(
        override val callId: String,
        val content: String,
    ) : RemoteMessage()

    data class Meter(
        override val callId: String,
        val currentFare: Int,
    ) : RemoteMessage()

    data class NearByDestination(
        override val callId: String,
        val content: String?,
    ) : RemoteMessage()

    data class PremiumDriverWaitNoti(
        override val callId: String,
        val content: String?,
    ) : RemoteMessage()

    data class PremiumDriverWait(
        override val callId: String,
    ) : RemoteMessage()

    data class Rating(
        override val callId: String,
    ) : RemoteMessage()

    /**
     * Unlike AutoChangeCall, both linked call ids are required here, so a redispatch message
     * always names its origin and root calls.
     */
    data class Redispatching(
        override val callId: String,
        val originCallId: String,
        val rootCallId: String,
    ) : RemoteMessage()

    data class ReserveNotification(
        override val callId: String,
    ) : RemoteMessage()

    data class Reserved(
        override val callId: String,
    ) : RemoteMessage()

    data class SafeNumber(
        override val callId: String,
        val content: String?,
    ) : RemoteMessage()

    data class StopOverAdded(
        override val callId: String,
        val content: String?,
    ) : RemoteMessage()

    /**
     * Catch-all case: callId may be null and payload is Any?, so consumers must type-check the
     * payload before using it.
     */
    data class Unknown(
        override val callId: String?,
        val payload: Any?,
    ) : RemoteMessage()
}
