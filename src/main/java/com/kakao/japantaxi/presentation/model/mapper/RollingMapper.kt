/*
 * Converts a domain Rolling into a RollingModel by translating its type enum and converting every
 * attrs entry. The list keeps its order and length, so an empty attrs list gives an empty list.
 */
package com.kakao.japantaxi.presentation.model.mapper

import ride.mapping.Mapper
import com.kakao.japantaxi.domain.model.policy.Rolling
import com.kakao.japantaxi.domain.model.policy.RollingAttrs
import com.kakao.japantaxi.domain.model.policy.RollingType
import com.kakao.japantaxi.presentation.model.RollingAttrsModel
import com.kakao.japantaxi.presentation.model.RollingModel
import com.kakao.japantaxi.presentation.model.RollingTypeModel

class RollingMapper : Mapper<Rolling, RollingModel> {
    private fun mappingAttrs(input: RollingAttrs): RollingAttrsModel {
        return RollingAttrsModel(
                url = input.url,
                color = input.color
        )
    }

    /**
     * The exhaustive when covers DEFAULT and IMAGE only, so a new domain type must be mapped here
     * before the code compiles.
     */
    private fun mappingType(input: RollingType): RollingTypeModel {
        return when (input) {
            RollingType.DEFAULT -> RollingTypeModel.DEFAULT
            RollingType.IMAGE -> RollingTypeModel.IMAGE
        }
    }

    override fun map(input: Rolling): RollingModel {
        return RollingModel(
                type = mappingType(input.type),
                attrs = input.attrs.map { mappingAttrs(it) }
        )
    }

}
