package app.servicehistory

import java.time.ZonedDateTime

/**
 * 서비스 히스토리의 각 정보를 저장하는 데이터 클래스
 * @param id 각 서비스를 고유하게 구분하기 위한 값
 * @param productCode 상품 코드
 * @param message1 첫 번째 메시지
 * @param message2 두 번째 메시지
 * @param url 연결할 url
 * @param expiredAt 만기일
 * @param updatedAt 업데이트 날짜
 */
data class ServiceHistory(
    val id: String,
    val productCode: String,
    val message1: String,
    val message2: String,
    val url: String,
    val expiredAt: ZonedDateTime? = null,
    val updatedAt: ZonedDateTime = ZonedDateTime.now()
) {
    /**
     * Decoration markers; value holds the literal double-brace token, such as "{{divider}}" for
     * DIVIDER.
     */
    enum class ServiceHistoryDecoration(val value: String) {
        ARROW_RIGHT("{{arrowRight}}"),
        ARROW_BOTH("{{arrowBoth}}"),
        DIVIDER("{{divider}}"),
    }
}
