/*
 * Replaces selectedBizGroup with a BizGroupInfo built from groupId and groupName; the other state
 * fields keep their values.
 */
package com.kakao.logistics.feature.order

import com.kakao.logistics.domain.model.biz.BizGroupInfo

internal class SetBizGroupReducer(
    private val groupId: String,
    private val groupName: String
) : (OrderState) -> OrderState {
    override fun invoke(state: OrderState): OrderState =
        state.copy(selectedBizGroup = BizGroupInfo(groupId, groupName))
}
