/*
 * Singleton screen element with a constant name for event tracking.
 */
package app.analytics3

data object ClickElectroStationReport2kmWarning : ScreenEventSender.CompositeScreenEvent.ScreenElement(
    elementName = "전기차충전_상세화면_고장제보_바텀팝업_2km경고"
)
