/*
 * Singleton screen element holding one fixed name for analytics events.
 */
package app.analytics3

data object ClickElectroBack : ScreenEventSender.CompositeScreenEvent.ScreenElement(
    elementName = "전기차충전_상세화면_백버튼"
)
