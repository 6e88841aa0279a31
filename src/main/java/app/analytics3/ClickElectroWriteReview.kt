/*
 * Singleton screen element identified solely by its constant element name.
 */
package app.analytics3

data object ClickElectroWriteReview : ScreenEventSender.CompositeScreenEvent.ScreenElement(
    elementName = "전기차충전_상세화면_리뷰작성하기_선택"
)
