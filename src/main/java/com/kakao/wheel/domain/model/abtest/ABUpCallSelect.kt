package com.kakao.wheel.domain.model.abtest

/**
 * Like ABUpCall, every field is nullable with no default; equality compares all nine.
 */
data class ABUpCallSelect(
    val call_id: String?,  // 콜ID

    val new_call_id: String?, // 신규콜ID (없으면 null)

    val root_call_id: String?, // 루트콜ID

    val service_type: String?, // 서비스유형

    val button_type: String?, // 배차버튼 종류

    val price_now: Int?, // 현재가

    val price_new: Int?, // 새로운 가격

    val retry_count: Int?, // 호출 시도 회수

    val estimated_dispatch_probability: String? // 배차성공확률
)
