package com.kakao.logistics.data.source.remote.model.temporder

/**
 * 임시 배차 생성 요청 DTO
 */
data class TempOrderRequestDto(

    /**
     * 배차 스텝 목록 (필수)
     */
    val steps: List<TempOrderStepsDto>,

    /**
     * 비즈니스 정보 (선택)
     */
    val biz: TempOrderBizDto?,

    /**
     * 참조자 정보 (선택)
     */
    val referer: TempOrderRefererDto?,
) {
    /**
     * 비즈니스 정보
     *
     * ## 필드
     * - is_biz: 비즈니스 여부
     * - group_id: 비즈니스 그룹 ID (선택)
     * - use_reason: 사용 사유 (선택)
     */
    data class TempOrderBizDto(
        val is_biz: Boolean,
        val group_id: String?,
        val use_reason: String?,
    )

    /**
     * 참조자 정보
     *
     * ## 필드
     * - referer_id: 참조자 ID (선택)
     * - ext_order_id: 외부 주문 ID (선택)
     */
    data class TempOrderRefererDto(
        val referer_id: String?,
        val ext_order_id: String?,
    )

    /**
     * 배차 스텝 정보
     *
     * ## 필수 필드
     * - action: 스텝 액션
     * - is_requested: 요청 여부
     *
     * ## 선택 필드
     * - user_phone: 연락처
     * - request_user_name: 요청자 이름
     * - user_name: 담당자 이름
     * - basic_address: 기본 주소
     * - detail_address: 상세 주소
     * - address_type: 주소 유형
     * - poi: 장소 이름
     * - latitude, longitude: 좌표 (위도, 경도)
     */
    data class TempOrderStepsDto(
        val action: String,
        val user_phone: String?,
        val request_user_name: String?,
        val user_name: String?,
        val basic_address: String?,
        val detail_address: String?,
        val address_type: String?,
        val poi: String?,
        val latitude: Double?,
        val longitude: Double?,
        val is_requested: Boolean,
    )
}
