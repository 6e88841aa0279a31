/*
 * Replaces the selected business group with one built from the given id and use reason, whatever
 * group was selected before.
 */
package com.kakao.logistics.feature.order

import com.kakao.logistics.domain.model.biz.BizGroupInfo

internal class BizGroupInfoReducer(
    private val bizGroupId: String,
    private val useReason: String,
) : (OrderState) -> OrderState {
    override fun invoke(state: OrderState): OrderState {
        return state.copy(selectedBizGroup = BizGroupInfo(id = bizGroupId, callReason = useReason))
    }
}
