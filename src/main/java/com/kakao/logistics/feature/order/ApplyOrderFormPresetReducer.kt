package com.kakao.logistics.feature.order

import com.kakao.logistics.domain.model.biz.BizGroupInfo
import com.kakao.logistics.domain.model.order.Referer
import com.kakao.logistics.domain.model.preset.OrderFormPreset

/**
 * Overwrites both steps and originSource even when the preset holds null. bizGroup needs
 * bizGroupId; a missing useReason becomes "". referer needs both refererId and extOrderId,
 * otherwise it is cleared.
 */
internal class ApplyOrderFormPresetReducer(
    private val preset: OrderFormPreset
) : (OrderState) -> OrderState {
    override fun invoke(state: OrderState): OrderState = state.copy(
        departureStep = preset.departureStep,
        destinationStep = preset.destinationStep,
        bizGroup = preset.bizGroupId?.let { BizGroupInfo(it, preset.useReason ?: "") },
        referer = preset.refererId?.let { refererId -> preset.extOrderId?.let { Referer(refererId, it) } },
        originSource = preset.originSource,
    )
}
