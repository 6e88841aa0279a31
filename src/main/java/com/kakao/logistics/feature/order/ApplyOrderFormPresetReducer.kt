package com.kakao.logistics.feature.order

import com.kakao.logistics.domain.model.biz.BizGroupInfo
import com.kakao.logistics.domain.model.preset.OrderFormPreset

/**
 * Overwrites both steps and originSource even when the preset holds null. bizGroup needs
 * bizGroupId; a missing useReason becomes "". The preset carries no referer, so referer keeps
 * its value.
 */
internal class ApplyOrderFormPresetReducer(
    private val preset: OrderFormPreset
) : (OrderState) -> OrderState {
    override fun invoke(state: OrderState): OrderState = state.copy(
        departureAddress = preset.departureStep,
        destinationAddress = preset.destinationStep,
        selectedBizGroup = preset.bizGroupId?.let { BizGroupInfo(it, preset.useReason ?: "") },
        presetOriginSource = preset.originSource,
    )
}
