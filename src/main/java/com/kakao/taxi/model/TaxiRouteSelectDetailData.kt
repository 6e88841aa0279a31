package com.kakao.taxi.model

import com.kakao.vectormap.route.RouteLineSegment

/**
 * 경로 선택 페이지 데이터
 *
 * @param key 경로 key
 * @param time 소요시간
 * @param fare 요금
 */
data class TaxiRouteSelectDetailData(
    val key: String,
    val time: Int,
    val fare: MultiFaresDetail,
    val pathData: List<RouteLineSegment>,
    val nonSelectPathData: List<RouteLineSegment>,
)
