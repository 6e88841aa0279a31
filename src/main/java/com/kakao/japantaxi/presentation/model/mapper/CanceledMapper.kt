/*
 * Converts an optional domain cancellation record into its presentation model, passing null
 * straight through. The canceller enum is translated constant for constant here. Both the previous
 * and the current status go through the injected status mapper, and the timestamp and reason are
 * copied as they are.
 */
package com.kakao.japantaxi.presentation.model.mapper

import ride.mapping.Mapper
import com.kakao.japantaxi.domain.model.Canceled
import com.kakao.japantaxi.domain.model.CanceledBy
import com.kakao.japantaxi.domain.model.Status
import com.kakao.japantaxi.presentation.model.CanceledByModel
import com.kakao.japantaxi.presentation.model.CanceledModel
import com.kakao.japantaxi.presentation.model.StatusModel

class CanceledMapper(private val statusMapper: Mapper<Status, StatusModel>) :
    Mapper<Canceled?, CanceledModel?> {

    /**
     * The when has no else branch, so a new CanceledBy constant needs a branch here or the file no
     * longer compiles.
     */
    private fun mappingCanceledBy(canceledBy: CanceledBy): CanceledByModel {
        return when (canceledBy) {
            CanceledBy.BILLING -> CanceledByModel.BILLING
            CanceledBy.RIDER -> CanceledByModel.RIDER
            CanceledBy.ERROR -> CanceledByModel.ERROR
            CanceledBy.UNKNOWN -> CanceledByModel.UNKNOWN
        }
    }

    /**
     * A null input yields null without calling the status mapper at all; a non-null input always
     * yields a non-null model.
     */
    override fun map(input: Canceled?): CanceledModel? {
        return input?.let {
            CanceledModel(
                canceledBy = mappingCanceledBy(it.canceledBy),
                preStatus = statusMapper.map(it.preStatus),
                status = statusMapper.map(it.status),
                createdAt = it.createdAt,
                reason = it.reason
            )
        }
    }
}
