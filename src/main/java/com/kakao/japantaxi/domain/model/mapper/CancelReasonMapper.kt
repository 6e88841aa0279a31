/*
 * Maps a cancel-reason record to the domain CancelReason and converts its type string to an enum.
 */
package com.kakao.japantaxi.domain.model.mapper

import ride.mapping.Mapper
import com.kakao.japantaxi.data.model.policy.CancelReasonData
import com.kakao.japantaxi.domain.model.policy.CancelReason

class CancelReasonMapper : Mapper<CancelReasonData, CancelReason> {

    /**
     * The match is exact and case-sensitive: "Select" and "Typing" are recognised, while "select"
     * or any other text becomes UNKNOWN.
     */
    private fun mappingType(input: String): CancelReason.Type =
        when(input) {
            "Select" -> CancelReason.Type.SELECT
            "Typing" -> CancelReason.Type.TYPING
            else -> CancelReason.Type.UNKNOWN
        }

    override fun map(input: CancelReasonData): CancelReason =
        with(input) {
            CancelReason(
                reasonId = srl,
                reasonType = mappingType(reason_type),
                order = sort_order,
                title = title
            )
        }
}
