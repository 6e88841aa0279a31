package com.kakao.taxi.model

/**
 * 배차실패시의 옵션정보를 담고있는 데이터모델
 */
data class WrappedCallDispatchingFail(
        val current: RideItem,                // 현재 차종
        val availableRideItemList: List<Int>?,    // 배차가능한 차종목록
        val surgeAbleRideItemList: List<Int>?,    // 할증 가능한 차종 목록
        val recommendations: List<RideItem>?,     // 대체항목
        var failOptionList: List<FailOptionV2>? = listOf(),   // 배차실패시 옵션
) {

}
