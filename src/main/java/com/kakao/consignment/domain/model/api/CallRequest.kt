package com.kakao.consignment.domain.model.api

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 대리기사 호출 request model
 *
 * @param fixedFare 고정 요금
 * @param origin 출발지
 * @param destination 목적지
 * @param paymentMethodType 결제수단
 * @param autoPayCardKey 자동결제 카드 키
 * @param couponId 쿠폰 ID
 * @param standardEstimation 기준 예상요금 정보
 * @param couponDiscountValue 쿠폰 할인 금액
 * @param bizInfo 업무용 호출요청 정보
 * @param eventCodes 이벤트 코드 리스트
 * @param selectedEstimation 선택된 예상요금 정보
 * @param useTPoint T포인트 사용 여부
 * @param scheduledAt 호출 예약시간
 * @param estimationList 예상요금 정보 리스트
 * @param originPhoneNumber 출발지 연락처
 * @param originAdditionalInfo 출발지 위치 추가정보
 * @param destinationPhoneNumber 목적지 연락처
 * @param destinationAdditionalInfo 목적지 위치 추가정보
 * @param carNumber 차량번호
 * @param comment 전달사항
 * @param transmissionType 변속기 종류
 * @param viewFare 할인요금이 포함된 예상요금 정보
 * @param bizDiscount 업무용 할인 금액
 */
@Parcelize
data class CallRequest constructor(
        val fixedFare: Int?,
        val origin: LocationRequest,
        val destination: LocationRequest,
        val paymentMethodType: String?,
        val autoPayCardKey: String?,
        val couponId: String?,
        val standardEstimation: FareInfo?,
        val pin: String?,
        val cardName: CharSequence?,
        val couponDiscountValue: Int?,
        val bizInfo: CallRequestBizInfo?,
        val eventCodes: List<String>,
        val selectedEstimation: Estimation?,
        val useTPoint: Boolean,
        val scheduledAt: String? = null,
        val estimationList: List<Estimation> = emptyList(),
        val originPhoneNumber: String,
        val originAdditionalInfo: String?,
        val destinationPhoneNumber: String,
        val destinationAdditionalInfo: String?,
        val carNumber: String?,
        val comment: String?,
        val transmissionType: String,
        val viewFare: FareWithDiscountRate?,
        val bizDiscount: Int?
) : Parcelable
