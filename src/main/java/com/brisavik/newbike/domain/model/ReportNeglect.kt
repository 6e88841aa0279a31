package com.brisavik.newbike.domain.model

/**
 * 방치 신고
 *
 * @property deviceCode 자전거 디바이스 코드
 * @property content 방치 신고 내용
 * @property latitude 기기 위도
 * @property longitude 기기 경도
 * @property pinLatitude 지도 핀 위도
 * @property pinLongitude 지도 핀 경도
 * @property isQrcode QR코드 & 기기번호 입력으로 신고한 것인지 여부
 * @property imageUrls 방치 신고 사진 url 리스트
 * @property partner 신고 제휴사
 */
data class ReportNeglect(
    val deviceCode: String?,
    val content: String,
    val latitude: Double,
    val longitude: Double,
    val pinLatitude: Double,
    val pinLongitude: Double,
    val isQrcode: Boolean?,
    val imageUrls: List<String>,
    val partner: String?,
)
