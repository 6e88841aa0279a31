/*
 * Singleton screen element passing a fixed name to its parent.
 */
package app.analytics3

data object ClickElectroScrollToLast : ScreenEventSender.CompositeScreenEvent.ScreenElement(
    elementName = "전기차충전_상세화면_스크롤"
)
