/*
 * Converts a domain cancel reason into its presentation model, copying id, order and title as they
 * are and translating the reason type enum constant for constant.
 */
package com.kakao.japantaxi.presentation.model.mapper

import ride.mapping.Mapper
import com.kakao.japantaxi.domain.model.policy.CancelReason
import com.kakao.japantaxi.presentation.model.CancelReasonModel

class CancelReasonMapper : Mapper<CancelReason, CancelReasonModel> {

    /**
     * The when has no else branch, so a constant added to CancelReason.Type stops compilation here
     * until a matching branch is written.
     */
    private fun mappingType(type: CancelReason.Type): CancelReasonModel.Type {
        return when (type) {
            CancelReason.Type.SELECT -> CancelReasonModel.Type.SELECT
            CancelReason.Type.TYPING -> CancelReasonModel.Type.TYPING
            CancelReason.Type.UNKNOWN -> CancelReasonModel.Type.UNKNOWN
        }
    }

    override fun map(input: CancelReason): CancelReasonModel {
        return CancelReasonModel(
            reasonId = input.reasonId,
            reasonType = mappingType(input.reasonType),
            order = input.order,
            title = input.title
        )
    }
}
