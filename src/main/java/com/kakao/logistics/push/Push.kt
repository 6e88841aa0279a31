/*
 * Describes one push message decoded from JSON: the event kind, the order id read from the
 * "order_id" key, and an optional title and message that default to null when absent.
 */
package com.kakao.logistics.push

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Push(
    val event: EventType,
    @SerialName("order_id")
    val orderId: String,
    val title: String? = null,
    val message: String? = null,
) {
    /**
     * Computed once when the object is built and true only for UP_CALL_PASSIVE.
     */
    val isIgnoreNotificationEvent: Boolean =
        when (event) {
            EventType.UP_CALL_PASSIVE -> true
            else -> false
        }

    enum class EventType {
        MATCHING_SUCCESS,
        PICKUP_START,
        PICKUP_NEARBY,
        PICKUP_END,
        DROPOFF_END,
        MATCHING_FAILED,
        CANCELED_BY_FLEXER,
        ABORTED,
        PICKUP_DELAYED,
        RESERVED_MATCH_START,
        RESERVED_D_DAY_1,
        FILLOUT_ADDRESS,
        TEMP_ORDER_EXPIRED_BEFORE_1_HOUR,
        CONV_STORE_PARCEL_SUBMISSION_REMINDER,
        CONV_STORE_PARCEL_RESERVATION_CANCELED,
        UP_CALL_ACTIVE,
        UP_CALL_PASSIVE,
    }
}
