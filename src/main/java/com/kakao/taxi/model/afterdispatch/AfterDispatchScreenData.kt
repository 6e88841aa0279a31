package com.kakao.taxi.model.afterdispatch

import com.kakao.taxi.model.ResultType

/**
 * 배차 후 화면에 표시되어야 하는 정보를 담는 불변(Immutable) 데이터 클래스
 * - 예: 라이드 ID, 아이템 타입, 드라이버 정보, 승차 주의사항, 결제 정보 등
 */
data class AfterDispatchScreenData(
    /**
     * 라이드 ID
     */
    val id: String,

    /**
     * 라이드 아이템 타입
     */
    val rideItemType: String,

    /**
     * 라이드 아이템 Tiara 이름
     */
    val rideItemTiaraName: String,

    /**
     * 배차 설명 텍스트
     */
    val descriptionText: String,

    /**
     * 드라이버 정보
     */
    val driverData: AfterDispatchDriverData,

    /**
     * 승차 주의사항 제목
     */
    val ridingCautionTitle: String,

    /**
     * 승차 주의사항 내용
     */
    val ridingCautionData: List<Pair<String, String>>,

    /**
     * 출발지 명칭
     */
    val originName: String,

    /**
     * 도착지 명칭
     */
    val destinationName: String,

    /**
     * 경유지 명칭
     */
    val wayPointsNames: List<String>,

    /**
     * 승차 인원 정보 텍스트
     */
    val ridingPersonText: String?,

    /**
     * 예약 정보
     */
    val reservationInfo: AfterDispatchReservationInfoData?,

    /**
     * 법인 사용 용도
     */
    val bizUseReason: String?,

    /**
     * 카드명
     */
    val cardName: String,

    /**
     * 쿠폰 사용 여부
     */
    val couponUse: Boolean,

    /**
     * 쿠폰명
     */
    val couponName: String,

    /**
     * T-포인트 사용 여부
     */
    val tPointUse: Boolean,

    /**
     * 하단 설명 텍스트
     */
    val bottomDescriptionText: String,

    /**
     * 플랫폼 이용료 안내 다이얼로그 텍스트
     */
    val platformPeeCautionDialogText: String,

    /**
     * back-to-back 여부
     */
    val isBackToBack: Boolean,

    /**
     * 법인 호출 여부
     */
    val isBizCall: Boolean,

    /**
     * 다중 경로 옵션 텍스트
     */
    val multiRouteOptionText: String,

    /**
     * 다중 경로 옵션 값
     */
    val multiRouteOptionValue: ResultType.KeyOptionPairType,

    /**
     * 결제 카드 명칭
     */
    val paymentCardName: String,

    /**
     * 결제 정보 타이틀 텍스트
     */
    val paymentInfoTitle: String,

    /**
     * 결제 정보 텍스트
     */
    val paymentInfoText: String,

    /**
     * 결제 정보 노출 여부
     */
    val paymentInfoVisible: Boolean,

    /**
     * 앱 미터 아이템 여부
     */
    val isAppMeterItem: Boolean,

    /**
     * 승차 중 여부
     */
    val isRiding: Boolean,

    /**
     * 오프라인 결제 여부
     */
    val isPaymentOffline: Boolean,

    /**
     * 도착 정보 사용 여부
     */
    val useArrival: Boolean,

    /**
     * 출발지 도착 여부
     */
    val isOriginArrived: Boolean
) {
    // wayPointsNames, useArrival, isOriginArrived 는 출력하지 않음
    override fun toString(): String {
        // Overriding toString replaces the data-class default, so a property added to the
        // constructor is not printed until it is appended here by hand. The generated equals,
        // hashCode and copy still cover every property, so two instances that differ only in the
        // omitted fields print the same text but are not equal. Null ridingPersonText,
        // reservationInfo or bizUseReason print as "null", and driverData and reservationInfo
        // print through their own toString. ridingCautionData prints in list form with each pair
        // as "(first, second)". Values are joined by single spaces with no quoting, so a value
        // that itself contains " : " makes the output impossible to split back into fields
        // reliably.
        return "id : " + id + " rideItemType : " + rideItemType + " rideItemTiaraName : " + rideItemTiaraName +
            " descriptionText : " + descriptionText + " driverData : " + driverData + " ridingCautionTitle : " +
            ridingCautionTitle + " ridingCautionData : " + ridingCautionData + " originName : " + originName +
            " destinationName : " + destinationName + " ridingPersonText : " + ridingPersonText +
            " reservationInfo : " + reservationInfo + " bizUseReason : " + bizUseReason + " cardName : " +
            cardName + " couponUse : " + couponUse + " couponName : " + couponName + " tPointUse : " + tPointUse +
            " bottomDescriptionText : " + bottomDescriptionText + " platformPeeCautionDialogText : " +
            platformPeeCautionDialogText + " isBackToBack : " + isBackToBack + " isBizCall : " + isBizCall +
            " multiRouteOptionText : " + multiRouteOptionText + " multiRouteOptionValue : " +
            multiRouteOptionValue + " paymentCardName : " + paymentCardName + " paymentInfoTitle : " +
            paymentInfoTitle + " paymentInfoText : " + paymentInfoText + " paymentInfoVisible : " +
            paymentInfoVisible + " isAppMeterItem : " + isAppMeterItem + " isRiding : " + isRiding +
            " isPaymentOffline : " + isPaymentOffline
    }
}
