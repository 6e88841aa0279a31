/*
 * Lists car segment groups and maps each one to the domain SegmentGroup constant with the same
 * name.
 */
package com.kakao.rentcar.data.entity

import com.kakao.rentcar.domain.entity.SegmentGroup

enum class SegmentGroupVO {
    SEDAN_SMALL,
    SEDAN_MEDIUM,
    SEDAN_BIG,
    SUV_SMALL,
    SUV_MEDIUM,
    SUV_BIG,
    VAN,
    ;

    fun toSegmentGroup(): SegmentGroup {
        // This when has no else branch, so a new constant here fails compilation until it is
        // mapped.
        return when (this) {
            SEDAN_SMALL -> SegmentGroup.SEDAN_SMALL
            SEDAN_MEDIUM -> SegmentGroup.SEDAN_MEDIUM
            SEDAN_BIG -> SegmentGroup.SEDAN_BIG
            SUV_SMALL -> SegmentGroup.SUV_SMALL
            SUV_MEDIUM -> SegmentGroup.SUV_MEDIUM
            SUV_BIG -> SegmentGroup.SUV_BIG
            VAN -> SegmentGroup.VAN
        }
    }
}
