/*
 * Models incoming remote messages as a sealed hierarchy, so a `when` over them can be checked for
 * exhaustiveness. Each variant carries a call identifier. Most carry only that, while a few add a
 * location, an elapsed duration, text content or two further call ids.
 */
package com.kakao.consignment.domain.model.api

import com.kakao.t.library.core.model.Location
import java.time.Duration

/**
 * The base property is nullable, and each variant except Unknown narrows it to a non-null String,
 * so code holding only a RemoteMessage must handle null.
 */
sealed class RemoteMessage : Any() {
    abstract val callId: String?

    data class CallStateChange(override val callId: String) : RemoteMessage()

    data class Complete(override val callId: String) : RemoteMessage()

    data class Departure(override val callId: String) : RemoteMessage()

    data class DispatchFailed(override val callId: String) : RemoteMessage()

    data class DispatchReported(override val callId: String) : RemoteMessage()

    data class DispatchStop(override val callId: String) : RemoteMessage()

    data class Dispatched(override val callId: String) : RemoteMessage()

    data class DriverArrived(override val callId: String) : RemoteMessage()

    data class DriverMoving(override val callId: String, val location: Location) : RemoteMessage()

    /**
     * Unlike Message, this content may be null, so readers must handle its absence.
     */
    data class DriverWaitPeriodic(override val callId: String, val content: String?) : RemoteMessage()

    data class DriverWaiting(override val callId: String, val elapsed: Duration) : RemoteMessage()

    data class Message(override val callId: String, val content: String) : RemoteMessage()

    data class Rating(override val callId: String) : RemoteMessage()

    data class Redispatching(
        override val callId: String,
        val originCallId: String,
        val rootCallId: String
    ) : RemoteMessage()

    data class ReserveNotification(override val callId: String) : RemoteMessage()

    data class Reserved(override val callId: String) : RemoteMessage()

    data class SafeNumber(override val callId: String, val content: String?) : RemoteMessage()

    data class StopOverAdded(override val callId: String, val content: String?) : RemoteMessage()

    /**
     * Unknown is the one variant whose callId may be null, and its payload is untyped, so
     * consumers must cast or inspect it themselves.
     */
    data class Unknown(override val callId: String?, val payload: Any?) : RemoteMessage()
}
