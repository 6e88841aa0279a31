package com.brisavik.newbike.domain.model

/**
 * 파손 신고
 *
 * @property deviceCode 자전거 디바이스 코드
 * @property content 파손 신고 내용
 * @property devicePartIds 파손 신고 항목
 * @property imageUrls 파손 신고 사진 url 리스트
 * @property isQrcode QR코드 & 기기번호 입력으로 신고한 것인지 여부
 * @property partner 신고 제휴사
 */
data class ReportBroken(
    val deviceCode: String?,
    val content: String,
    val devicePartIds: List<Int>,
    val imageUrls: List<String>,
    val latitude: Double,
    val longitude: Double,
    val isQrcode: Boolean?,
    val partner: String?,
)
