/*
 * Singleton screen element carrying its own fixed analytics element name.
 */
package app.analytics3

data object ClickElectroBackKey : ScreenEventSender.CompositeScreenEvent.ScreenElement(
    elementName = "전기차충전_상세화면_물리키"
)
