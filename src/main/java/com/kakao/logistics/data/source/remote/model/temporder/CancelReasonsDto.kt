package com.kakao.logistics.data.source.remote.model.temporder

/**
 * 취소 사유 목록 DTO
 * @param cancel_reasons 취소 사유 목록
 */
data class CancelReasonsDto(
    val cancel_reasons: List<CancelReasonDto>
) {
    /**
     * 취소 사유 상세
     * @param type 취소 사유 코드
     * @param info 취소 사유 설명
     */
    data class CancelReasonDto(
        val type: String,
        val info: String
    )
}
