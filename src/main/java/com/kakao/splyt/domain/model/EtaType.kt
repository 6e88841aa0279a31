package com.kakao.splyt.domain.model

//복합 ETA 타입
enum class EtaType {
    /**
     * Declaration order sets ordinal and compareTo results, so reordering changes both.
     */
    GOING_TO_DEPARTURE, //출발지로 가는 중
    ARRIVE_SOON, // 곧 도착
    ARRIVED, //도착
    GOING_TO_ARRIVAL, //도착지로 운행 중
    UNKNOWN_TO_ARRIVAL, // 운행 예정
    UNKNOWN_TO_DEPARTURE, // 배차 중
    UNKNOWN //알 수 없음
}
