package com.kakao.logistics.feature.order.orderform

import com.airbnb.mvrx.PersistState
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksState
import com.kakao.logistics.common.view.WebBottomSheetDialogState
import com.kakao.logistics.domain.model.config.Config
import order.dialogs.DialogState
import orderform.DeliveryType
import orderform.DetailDialogState
import app.visibility.ViewVisibility

/**
 * Every field has a default, so OrderFormState() is a valid start: QUICK scene, config Uninitialized,
 * everything hidden. Updates come from copy().
 */
data class OrderFormState(
    @PersistState val scene: DeliveryType = DeliveryType.QUICK,
    val config: Async<Config?> = Uninitialized,
    val deliveryItemsBottomSheetState: ViewVisibility = ViewVisibility.Hide,
    val changeSceneConfirmDialogState: SceneTransition = SceneTransition.Hide,
    val navigation: Async<OrderFormNavigation> = Uninitialized,
    val deliveryTooltipState: ViewVisibility = ViewVisibility.Hide,
    val itemDetailDialogState: DetailDialogState = DetailDialogState.Hide,
    val webBottomSheetDialogState: WebBottomSheetDialogState = WebBottomSheetDialogState.Hidden,
    val orderFormErrorDialogState: DialogState = DialogState.Hide
) : MavericksState {
    /**
     * Declared in the body, so it is left out of equals, hashCode, copy and toString. It is true
     * only while config is an Loading.
     */
    val isLoading: Boolean get() = config is Loading
}
