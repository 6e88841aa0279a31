package com.kakao.logistics.feature.order.orderform

import com.kakao.logistics.domain.model.caution.Caution
import holder.ItemHolder

private class CheckedCautionsUpdateLambda(
    private val holder: ItemHolder<Caution>
) : (OrderFormState) -> Set<String> {
    override fun invoke(state: OrderFormState): Set<String> {
        // Set plus adds the type only if absent, so a repeated check changes nothing.
        return state.checkedCautionsList + holder.item.type
    }
}
