/*
 * Singleton screen element supplying one fixed name to ScreenElement's constructor.
 */
package app.analytics3

data object ClickElectroStationReport2kmWarningClose : ScreenEventSender.CompositeScreenEvent.ScreenElement(
    elementName = "전기차충전_상세화면_고장제보_바텀팝업_2km경고_닫기"
)
