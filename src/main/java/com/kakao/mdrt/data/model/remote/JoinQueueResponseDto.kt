package com.kakao.mdrt.data.model.remote

/**
 * 대기열 등록 응답 Dto
 */
data class JoinQueueResponseDto(
    val userId: String,
    val requestTime: String,
    val isJoinPossible: Boolean,
    val waitingDetail: WaitingDetailDto?,
) {

    /**
     * 대기열 대기 정보 응답 Dto
     */
    data class WaitingDetailDto(
        val waitingCount: Int,
        val waitingRank: Int,
    )
}
