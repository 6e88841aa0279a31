/*
 * Decides whether to suggest safe delivery for one checkable caution: once the option list has
 * loaded and the selected item is not already safe, a checked caution whose type is among the
 * list's safe-quick-activate caution types opens the suggest dialog, whose callback refreshes
 * options.
 */
package com.kakao.logistics.feature.order.orderform

import app.checkable.CheckableVo
import com.kakao.logistics.domain.model.caution.Caution
import com.kakao.logistics.feature.order.OrderState
import kotlin.jvm.functions.Function2

/**
 * 안심배송 추천 로직을 처리하는 Updater 클래스
 */
internal class SafeDeliverySuggestLambda(
    private val holder: CheckableVo<Caution>,
    private val fragment: OrderFormFragment,
) : Function2<OrderState, OrderFormState, Unit> {
    override fun invoke(orderState: OrderState, orderFormState: OrderFormState) {
        // Nothing happens while no option list is loaded.
        val optionList = orderFormState.optionList() ?: return
        orderState.selectedItem?.let { item ->
            if (item.isSafe) {
                return@let
            }
            if (holder.isChecked) {
                // Only caution types are compared.
                val safeCautions = optionList.safeQuickActivateCautions.map { it.type }
                if (holder.item.type in safeCautions) {
                    fragment.showSafeDeliverySuggestDialog(
                        fragment,
                        RefreshOptionsLambda(fragment),
                    )
                }
            }
        }
    }
}
