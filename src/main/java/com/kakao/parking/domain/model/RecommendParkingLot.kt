package com.kakao.parking.domain.model

/**
 * 마커의 ordinal 순서대로 정렬한다.
 */
fun List<RecommendParkingLot>.sortedByMarkerPolicy() = sortedBy { it.marker.ordinal }
