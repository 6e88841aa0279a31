package com.kakao.logistics.feature.order.orderform

import M5.W_2
import M5.b_2
import M5.d0_2
import M5.i_2
import M5.u_2
import com.kakao.logistics.common.view.WebBottomSheetDialogState
import com.kakao.logistics.domain.model.config.Config
import order.dialogs.DialogState
import orderform.DeliveryType
import orderform.DetailDialogState
import app.visibility.ViewVisibility

/**
 * Every field has a default, so OrderFormState() is a valid start: QUICK scene, config d0_2,
 * everything hidden. Updates come from copy().
 */
data class OrderFormState(
    @W_2 val scene: DeliveryType = DeliveryType.QUICK,
    val config: b_2<Config> = d0_2,
    val deliveryItemsBottomSheetState: ViewVisibility = ViewVisibility.Hide,
    val changeSceneConfirmDialogState: SceneTransition = SceneTransition.Hide,
    val navigation: b_2<OrderFormNavigation> = d0_2,
    val deliveryTooltipState: ViewVisibility = ViewVisibility.Hide,
    val itemDetailDialogState: DetailDialogState = DetailDialogState.HideState,
    val webBottomSheetDialogState: WebBottomSheetDialogState = WebBottomSheetDialogState.Hide,
    val orderFormErrorDialogState: DialogState = DialogState.Hide
) : u_2 {
    /**
     * Declared in the body, so it is left out of equals, hashCode, copy and toString. It is true
     * only while config is an i_2.
     */
    val isLoading: Boolean get() = config is i_2
}
