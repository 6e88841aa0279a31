package com.brisavik.newbike.data.model

import java.time.ZonedDateTime

/**
 * Only promotion may be null; every list and expiration_dt must be supplied to construct one.
 */
data class UserPassDetailVO(
    val id: String, //패스아이디
    val remain_count: Int, //남은 이용 가능 횟수
    val type: String, //패스타입
    val sub_type: String,
    val benefit_day: Int, //이용권 총 수량
    val expiration_dt: ZonedDateTime, //종료 일시
    val name: String, //패스 이름
    val benefit_description: String, // 혜택내용
    val descriptions: List<String>, //이용권 설명 ( 유의사항 )
    val payments: List<PassPaymentVO>, // 구매내역
    val policies: List<String>, // 정책 (구매제한,반납규정)
    val refund_policies: List<RefundPoliciesVO>, //환불규정
    val is_used: Boolean, //패스사용 유무
    val original_price: Int,//원가
    val promotion: PromotionVO?,
    val display_premium_features: Boolean,
    val display_manage_subscription: Boolean,

) {
    /**
     * Exists only when promotion is non-null, and detail_descriptions may still be empty.
     */
    data class PromotionVO(
        val name: String,
        val detail_descriptions: List<String>
    )
}
