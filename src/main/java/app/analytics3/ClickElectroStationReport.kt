/*
 * Singleton screen element naming one tracked element by constant string.
 */
package app.analytics3

data object ClickElectroStationReport : ScreenEventSender.CompositeScreenEvent.ScreenElement(
    elementName = "전기차충전_상세화면_고장제보_선택"
)
