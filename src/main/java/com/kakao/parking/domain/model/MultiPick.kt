package com.kakao.parking.domain.model

/**
 * 멀티픽 정보
 */
data class MultiPick(
    val pickActiveIds: List<String>?,
    val pickCount: Int = pickActiveIds?.size ?: 0,
    val canAddPick: Boolean,
    val pickState: PickType = if (pickActiveIds.isNullOrEmpty()) PickType.SINGLE_PICK else PickType.MULTI_PICK
)
