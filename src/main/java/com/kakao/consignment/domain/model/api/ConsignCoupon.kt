package com.kakao.consignment.domain.model.api

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.util.Date

/**
 * 탁송 쿠폰
 *
 * @param id 쿠폰 ID
 * @param decodedId 쿠폰 ID 를 decoding 한 ID
 * @param name 쿠폰 이름
 * @param isExpired 쿠폰 만료 여부
 * @param discountType 할인 방법
 * @param discountValue 할인 크기
 * @param usableUntil 쿠폰 사용 만료 일시
 * @param createdAt 쿠폰 생성 일시
 * @param serviceTypes 쿠폰을 사용할 수 있는 서비스 타입
 * @param isActive 쿠폰 활성화 상태
 * @param useMinAmount 최소 사용 금액
 */

@Parcelize
public data class ConsignCoupon(
    val id: String,
    val decodedId: String,
    val name: String,
    val isExpired: Boolean,
    val discountType: String,
    val discountValue: Int,
    val usableUntil: Date,
    val createdAt: Date,
    val serviceTypes: List<CouponServiceType>?,
    val isActive: Boolean,
    val useMinAmount: Int,
) : Parcelable {

    // 탁송 서비스 타입에 지정된 결제 방식
    val paymentTypes: List<String>?
        get() = serviceTypes?.find { it.serviceType == "CONSIGNMENT" }?.paymentTypes
}
