package com.kakao.bike.model.api

/**
 * 위치 정보를 불러오기 위한 응답 정보
 */
data class LocationResult(
        val available: Boolean,
        val devices: List<Device>?,
        val clusters: List<Cluster>?
)
