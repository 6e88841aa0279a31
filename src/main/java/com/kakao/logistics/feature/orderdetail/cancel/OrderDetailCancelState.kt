/*
 * Holds the Mavericks state for the order cancel screen: order fields taken from navigation args,
 * the chosen reason and its free text, and the async results of loading cancel reasons and sending
 * the cancel. Button enablement and the loading flag are derived from these fields.
 */
package com.kakao.logistics.feature.orderdetail.cancel

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import com.kakao.logistics.domain.model.order.CancelReasons
import com.kakao.logistics.domain.model.order.Order
import orderdetail2.OrderDetailCancelArgs

data class OrderDetailCancelState(
    val orderId: String,
    val isReservedStatus: Boolean,
    val tiaraOrderName: String,
    val tiaraOrderStatus: String,
    val selectedReason: CancelReasons.Reason? = null,
    val reasonText: String = "",
    val cancelReasons: Async<CancelReasons?> = Uninitialized,
    val cancelOrder: Async<Order> = Uninitialized,
) : MavericksState {
    /**
     * Enabled only after reasons load successfully, and blocked when the loaded list is non-empty
     * but no reason is selected, or when the "etc" reason is selected with blank text; e.g. "etc"
     * with text "  " stays disabled.
     */
    val cancelEnabled: Boolean = run {
        val isOrdinalReason = selectedReason?.type == "etc"
        val requiredReason = cancelReasons()?.reasons.orEmpty().isNotEmpty()
        val isEtcReason = requiredReason && selectedReason == null
        val hasReason = isOrdinalReason && reasonText.isBlank()

        cancelReasons is Success && !isEtcReason && !hasReason
    }

    /**
     * True while either the reason fetch or the cancel request is in progress.
     */
    val isLoading: Boolean = cancelReasons is Loading || cancelOrder is Loading

    /**
     * Builds the initial state from navigation args and leaves the selection, the text and both
     * requests at their defaults.
     */
    constructor(args: OrderDetailCancelArgs) : this(
        orderId = args.orderId,
        isReservedStatus = args.isReservedStatus,
        tiaraOrderName = args.tiaraOrderName,
        tiaraOrderStatus = args.tiaraOrderStatus,
    )
}
