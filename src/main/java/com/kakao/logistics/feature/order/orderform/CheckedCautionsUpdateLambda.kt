/*
 * Builds the checked-caution type set for a form state plus one caution.
 */
package com.kakao.logistics.feature.order.orderform

import com.kakao.logistics.domain.model.caution.Caution
import app.checkable.CheckableVo

private class CheckedCautionsUpdateLambda(
    private val holder: CheckableVo<Caution>
) : (OrderFormState) -> Set<String> {
    override fun invoke(state: OrderFormState): Set<String> {
        // Set addition ignores a type that is already present.
        return state.checkedCautionsList + holder.item.type
    }
}
