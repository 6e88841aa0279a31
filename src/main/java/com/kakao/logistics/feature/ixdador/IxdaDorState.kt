/*
 * Holds the immutable Mavericks state for the ixdador screen: visibility of its scenes and
 * tooltips, plus Async results for the order, its cancellation, the cancel-confirm text and
 * several feature checks. The args constructor seeds the order, and isLoading combines three of
 * the Async fields into one flag.
 */
package com.kakao.logistics.feature.ixdador

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import com.kakao.logistics.domain.model.conv.ConvCancelConfirmText
import com.kakao.logistics.domain.model.conv.ConvOrder
import ixdador.IxdaDorArgs
import app.suspension.visibility.LoadResult
import app.suspension.visibility.VisibilityState
import app.visibility.ViewVisibility

/**
 * With the defaults, a new instance shows content, hides every tooltip and the cancel scene,
 * starts collapsed, and has nothing fetched.
 */
data class IxdaDorState(
    val convScene: LoadResult = LoadResult.Content,
    val convCancelScene: VisibilityState = VisibilityState.Hide,
    val isCollapsed: Boolean = true,
    val deliveryTooltipState: ViewVisibility = ViewVisibility.Hide,
    val returnAddressTooltipState: ViewVisibility = ViewVisibility.Hide,
    val needToShowNewOrderTooltip: Async<Boolean> = Uninitialized,
    val canBizCall: Async<Boolean> = Uninitialized,
    val additionalOrderEnable: Async<Boolean> = Uninitialized,
    val convOrder: Async<ConvOrder> = Uninitialized,
    val cancelOrder: Async<Unit> = Uninitialized,
    val convCancelConfirmText: Async<ConvCancelConfirmText?> = Uninitialized,
) : MavericksState {
    /**
     * An order passed in args is wrapped in Success so it needs no load; a null order leaves
     * convOrder Uninitialized.
     */
    constructor(args: IxdaDorArgs) : this(
        convOrder = args.convOrder?.let { Success(it) } ?: Uninitialized
    )

    // Computed once at construction; not part of equals/hashCode/toString.
    val isLoading: Boolean =
        convOrder is Loading || convCancelConfirmText is Loading || cancelOrder is Loading
}
