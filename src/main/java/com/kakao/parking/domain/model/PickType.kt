package com.kakao.parking.domain.model

/**
 * 멀티픽 상태를 관리하는 열거형(Enum) 클래스입니다.
 * 최소 1개의 주차장을 픽하면 다중픽, 하나도 픽이 되지 않은 단일픽 상태로 구분되어 주차장 핀 UI를 표시합니다.
 */
enum class PickType {
    MULTI_PICK,     // 하나 이상의 주차장이 픽된 상태
    /**
     * MultiPick defaults to this when pickActiveIds is null or empty.
     */
    SINGLE_PICK     // 픽된 주차장이 없는 상태
}
