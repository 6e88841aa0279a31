/*
 * Singleton screen element defined only by its fixed element name.
 */
package app.analytics3

data object ClickElectroPhoto : ScreenEventSender.CompositeScreenEvent.ScreenElement(
    elementName = "전기차충전_상세화면_사진_선택"
)
