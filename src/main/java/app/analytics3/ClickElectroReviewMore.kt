/*
 * Singleton screen element whose sole data is one constant name.
 */
package app.analytics3

data object ClickElectroReviewMore : ScreenEventSender.CompositeScreenEvent.ScreenElement(
    elementName = "전기차충전_상세화면_리뷰더보기_선택"
)
