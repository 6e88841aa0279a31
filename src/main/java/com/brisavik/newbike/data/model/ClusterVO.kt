package com.brisavik.newbike.data.model

// 기기 클러스터 정보
data class ClusterVO(
    val region_id: Int?,               // 지역 ID
    val center_location: List<Double>, // 클러스터 중심 좌표
    val count: Int?,                   // 클러스터 내 기기 수
    val device_type: String?           // 기기 타입
)
