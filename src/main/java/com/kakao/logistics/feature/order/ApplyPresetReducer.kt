/*
 * Builds order state from a saved preset: the given address becomes the departure, the preset's
 * destination step becomes the destination, and the business group and origin source come from the
 * preset.
 */
package com.kakao.logistics.feature.order

import com.kakao.logistics.domain.model.biz.BizGroupInfo
import com.kakao.logistics.domain.model.order.OrderAddress
import com.kakao.logistics.domain.model.preset.OrderFormPreset

internal class ApplyPresetReducer(
    private val address: OrderAddress?,
    private val preset: OrderFormPreset,
) : (OrderState) -> OrderState {
    override fun invoke(state: OrderState): OrderState {
        // A null bizGroupId clears the selected group, a null useReason becomes an empty reason,
        // and a null address clears the departure.
        return state.copy(
            departureAddress = address,
            destinationAddress = preset.destinationStep,
            selectedBizGroup = preset.bizGroupId?.let { BizGroupInfo(it, preset.useReason ?: "") },
            presetOriginSource = preset.originSource,
        )
    }
}
