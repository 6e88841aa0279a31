/*
 * Singleton screen element carrying a fixed name for swipe tracking.
 */
package app.analytics3

data object SwipeElectroPhoto : ScreenEventSender.CompositeScreenEvent.ScreenElement(
    elementName = "전기차충전_상세화면_사진_스와이프"
)
