package com.brisavik.newbike.data.model

// 기기 위치 응답 모델
data class BikeLocationVO(
    val devices: List<DeviceVO>?,        // 개별 기기 리스트
    val clusters: List<ClusterVO>?,      // 클러스터 정보 리스트
    val parking_zones: List<ParkingZoneVO>?  // 주차 구역 정보 리스트
)
