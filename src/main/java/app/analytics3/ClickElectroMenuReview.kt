/*
 * Singleton screen element that supplies one constant element name string.
 */
package app.analytics3

data object ClickElectroMenuReview : ScreenEventSender.CompositeScreenEvent.ScreenElement(
    elementName = "전기차충전_상세화면_리뷰_선택"
)
