/*
 * Builds the view object for one order step from an order and a dispatch status: a localized
 * title, an optional subtitle and an optional remaining-time block, plus the order's signature
 * URL. The public extension calls three private builders, each of which branches on the status and
 * resolves string resources through the supplied StringProvider. The title builder uses formatTime
 * to fill its "time" argument. The builders share no state and read only the order and status
 * passed in, so the order in which they are called does not matter.
 */
package app.order.step

import app.util.StringProvider
import app.order.vo.OrderStepVo
import delivery2.DispatchStatus
import delivery2.DispatchStatus.DROP_DELAY
import delivery2.DispatchStatus.DROP_END
import delivery2.DispatchStatus.DROP_START
import delivery2.DispatchStatus.DROP_STARTED_DELAY
import delivery2.DispatchStatus.ERROR
import delivery2.DispatchStatus.MATCHING
import delivery2.DispatchStatus.MATCHING_DELAY
import delivery2.DispatchStatus.MATCHING_RETRY
import delivery2.DispatchStatus.PICK_UP_DELAY
import delivery2.DispatchStatus.PICK_UP_END
import delivery2.DispatchStatus.PICK_UP_START
import delivery2.DispatchStatus.PICK_UP_STARTED_DELAY
import delivery2.DispatchStatus.RESERVED
import delivery2.DispatchStatus.WAITING
import app.ext2.toDate
import app.ext2.toDateFormat
import app.logistics.strings.LogisticsStringIds.logistics_order_detail_map_status_eta_message_delivery
import app.logistics.strings.LogisticsStringIds.logistics_order_detail_map_status_eta_message_minutes
import app.logistics.strings.LogisticsStringIds.logistics_order_detail_map_status_eta_message_pickup
import app.logistics.strings.LogisticsStringIds.logistics_order_detail_map_status_message_delegate
import app.logistics.strings.LogisticsStringIds.logistics_order_detail_map_status_message_drop_delay
import app.logistics.strings.LogisticsStringIds.logistics_order_detail_map_status_message_drop_end
import app.logistics.strings.LogisticsStringIds.logistics_order_detail_map_status_message_drop_start
import app.logistics.strings.LogisticsStringIds.logistics_order_detail_map_status_message_together
import app.logistics.strings.LogisticsStringIds.logistics_order_detail_map_status_title_upcall_active_matching
import app.logistics.strings.LogisticsStringIds.logistics_order_detail_map_status_title_upcall_passive_matching
import app.logistics.strings.LogisticsStringIds.logistics_order_detail_map_status_title_v2_drop_end
import app.logistics.strings.LogisticsStringIds.logistics_order_detail_map_status_title_v2_drop_start
import app.logistics.strings.LogisticsStringIds.logistics_order_detail_map_status_title_v2_matching
import app.logistics.strings.LogisticsStringIds.logistics_order_detail_map_status_title_v2_matching_retry
import app.logistics.strings.LogisticsStringIds.logistics_order_detail_map_status_title_v2_new_pick_up_delay
import app.logistics.strings.LogisticsStringIds.logistics_order_detail_map_status_title_v2_pick_up_end
import app.logistics.strings.LogisticsStringIds.logistics_order_detail_map_status_title_v2_pick_up_start
import app.logistics.strings.LogisticsStringIds.logistics_order_detail_map_status_title_v2_reserve
import app.logistics.strings.LogisticsStringIds.logistics_order_detail_map_status_title_v2_waiting
import app.logistics.strings.LogisticsStringIds.logistics_order_detail_map_status_title_v3_matching_delay
import app.logistics.strings.LogisticsStringIds.logistics_order_detail_quick_current_info_complete_pickup
import app.logistics.strings.LogisticsStringIds.logistics_order_detail_quick_current_info_complete_safe_delivery
import com.kakao.logistics.domain.model.order.Order
import com.kakao.logistics.domain.model.order.Order.UpCallStatus

/**
 * The status comes from the caller rather than from the order, so the same order can be rendered
 * as any step.
 */
fun Order.toOrderStepVo(
    resourceProvider: StringProvider,
    currentStatus: DispatchStatus,
): OrderStepVo {
    return OrderStepVo(
        title = createTitle(resourceProvider, currentStatus, this),
        subTitle = createDropMessage(resourceProvider, currentStatus, this),
        remainTime = createEtaInfo(resourceProvider, currentStatus, this),
        signatureUrl = signatureUrl,
    )
}

private fun createTitle(
    resourceProvider: StringProvider,
    status: DispatchStatus,
    order: Order
): String {
    // This when has no else branch, so adding a DispatchStatus value stops compilation until a
    // title is chosen here. Four delay states share the pick-up delay title.
    val titleResId = when (status) {
        RESERVED -> logistics_order_detail_map_status_title_v2_reserve
        MATCHING -> {
            // A null upCall, or an up-call status other than ACTIVE or PASSIVE, falls back to the
            // plain matching title.
            when (order.upCall?.status) {
                UpCallStatus.ACTIVE -> logistics_order_detail_map_status_title_upcall_active_matching
                UpCallStatus.PASSIVE -> logistics_order_detail_map_status_title_upcall_passive_matching
                else -> logistics_order_detail_map_status_title_v2_matching
            }
        }
        MATCHING_RETRY -> logistics_order_detail_map_status_title_v2_matching_retry
        WAITING -> logistics_order_detail_map_status_title_v2_waiting
        PICK_UP_START -> logistics_order_detail_map_status_title_v2_pick_up_start
        PICK_UP_END -> logistics_order_detail_map_status_title_v2_pick_up_end
        DROP_START -> logistics_order_detail_map_status_title_v2_drop_start
        DROP_END -> logistics_order_detail_map_status_title_v2_drop_end
        PICK_UP_STARTED_DELAY -> logistics_order_detail_map_status_title_v2_new_pick_up_delay
        MATCHING_DELAY -> {
            // When a fleet license plate is present, a delayed match shows the pick-up start title
            // instead of the matching-delay title.
            if (order.fleetLicensePlate == null) {
                logistics_order_detail_map_status_title_v3_matching_delay
            } else {
                logistics_order_detail_map_status_title_v2_pick_up_start
            }
        }
        PICK_UP_DELAY -> logistics_order_detail_map_status_title_v2_new_pick_up_delay
        DROP_STARTED_DELAY -> logistics_order_detail_map_status_title_v2_new_pick_up_delay
        DROP_DELAY -> logistics_order_detail_map_status_title_v2_new_pick_up_delay
        // ERROR returns an empty title at once and skips the format call.
        ERROR -> return ""
    }

    // Every title is formatted with a "time" argument. For statuses that carry no time, formatTime
    // supplies "".
    return resourceProvider.getFormatString(
        resId = titleResId,
        "time" to formatTime(status, order),
    )
}

private fun formatTime(
    status: DispatchStatus,
    order: Order,
): String {
    // RESERVED shows the reservation as month.day(weekday) hour:minute. MATCHING and PICK_UP_END
    // show only hour:minute of the estimated completion. A missing date, or any other status, ends
    // up as "".
    return when (status) {
        RESERVED -> order.reservedAt?.toDateFormat("MM.dd(E) HH:mm")
        MATCHING, PICK_UP_END -> order.estimatedCompletedAt?.toDateFormat("HH:mm")?: ""
        else -> null
    } ?: ""
}

private fun createDropMessage(
    resourceProvider: StringProvider,
    status: DispatchStatus,
    order: Order
): String? {
    // A null id here means the step has no subtitle. Like the title, this when covers every status
    // without an else branch.
    val message = when (status) {
        RESERVED -> null
        MATCHING -> null
        MATCHING_RETRY -> logistics_order_detail_map_status_message_drop_delay
        WAITING -> null
        PICK_UP_START -> {
            // The test is true for large products whose pick-up loading option is anything but
            // "direct", including a missing option, because null != "direct". The option key then
            // picks the together or delegate message, and an unknown or missing key gives null.
            // Non-large products and "direct" get no subtitle.
            when (order.isLargeProduct() && order.properties?.pickupLoadingOption?.key != "direct") {
                true -> {
                    when (order.properties?.pickupLoadingOption?.key) {
                        "together" -> logistics_order_detail_map_status_message_together
                        "flexer_delegate" -> logistics_order_detail_map_status_message_delegate
                        else -> null
                    }
                }
                false -> null
            }
        }
        PICK_UP_END -> logistics_order_detail_quick_current_info_complete_pickup
        DROP_START -> {
            // Same test as the pick-up step, but with a different fallback. Non-large products and
            // "direct" get the generic drop-start message, while a large product with an unknown
            // or missing key gets null.
            when (order.isLargeProduct() && order.properties?.dropoffLoadingOption?.key != "direct") {
                true -> {
                    when (order.properties?.dropoffLoadingOption?.key) {
                        "together" -> logistics_order_detail_map_status_message_together
                        "flexer_delegate" -> logistics_order_detail_map_status_message_delegate
                        else -> null
                    }
                }
                else -> logistics_order_detail_map_status_message_drop_start
            }
        }
        DROP_END -> {
            // Safe orders show the safe-delivery completion text instead of the standard drop-end
            // message.
            if (order.isSafe) {
                logistics_order_detail_quick_current_info_complete_safe_delivery
            } else {
                logistics_order_detail_map_status_message_drop_end
            }
        }
        ERROR -> {
            null
        }
        PICK_UP_STARTED_DELAY -> logistics_order_detail_map_status_message_drop_delay
        MATCHING_DELAY -> logistics_order_detail_map_status_message_drop_delay
        PICK_UP_DELAY -> logistics_order_detail_map_status_message_drop_delay
        DROP_STARTED_DELAY -> logistics_order_detail_map_status_message_drop_delay
        DROP_DELAY -> logistics_order_detail_map_status_message_drop_delay
    }

    // getString is called only when an id was chosen, so the subtitle stays null otherwise.
    return message?.let(resourceProvider::getString)
}

private fun createEtaInfo(
    resourceProvider: StringProvider,
    status: DispatchStatus,
    order: Order,
): OrderStepVo.RemainTime? {
    // Partner orders never get a remaining-time block, whatever their status.
    if (order.isPartnerOrder) return null

    // Minutes left until the estimated completion, never negative
    val message = order.estimatedCompletedAt?.toDate()?.let {
        // Integer division truncates. For example, an estimate of 10:30:00 against a server time
        // of 10:05:30 gives 1,470,000 ms, which becomes 24 minutes. If the server time cannot be
        // parsed it counts as 0, so the difference is the estimate's own epoch milliseconds.
        maxOf((it.time - (order.currentServerTime.toDate()?.time ?: 0L)) / 1000 / 60, 0L)
    }?.let {
        // The minute count is only inserted into the resource string. A missing estimate skips
        // this step and leaves the time text as "".
        resourceProvider.getFormatString(
            resId = logistics_order_detail_map_status_eta_message_minutes,
            "time" to it.toString()
        )
    } ?: ""

    // The time text is built before the status is checked, but only pick-up phases (with the
    // pickup label) and drop-start phases (with the delivery label) use it. DROP_DELAY and every
    // other status return null.
    return when (status) {
        WAITING, PICK_UP_START, PICK_UP_DELAY, PICK_UP_STARTED_DELAY -> {
            OrderStepVo.RemainTime(
                time = message,
                description = resourceProvider.getString(logistics_order_detail_map_status_eta_message_pickup)
            )
        }
        DROP_STARTED_DELAY, DROP_START -> {
            OrderStepVo.RemainTime(
                time = message,
                description = resourceProvider.getString(logistics_order_detail_map_status_eta_message_delivery)
            )
        }
        else -> null
    }
}
