package tracking

import analytics2.AnalyticsEvent

/**
 * Tiara events of the older splyt catalog screen.
 */
object LogEvents {

    /** The product list sheet dragged open (TOP) or closed (BOTTOM). */
    object BottomSheetDrag {
        enum class DragDirection { TOP, BOTTOM }

        fun drag(direction: DragDirection): AnalyticsEvent = AnalyticsEvent.NewTiaraEvent(
            actionName = when (direction) {
                DragDirection.TOP -> "해외차량호출_상품페이지_상품리스트_상단드래그"
                DragDirection.BOTTOM -> "해외차량호출_상품페이지_상품리스트_하단드래그"
            }
        )
    }

    /** A button of the payment guide popup. */
    object GuideEvent {
        enum class ActionType { CLOSE, DO_NOT_SHOW }

        fun action(type: ActionType): AnalyticsEvent = AnalyticsEvent.NewTiaraEvent(
            actionName = when (type) {
                ActionType.CLOSE -> "해외여행_결제안내_닫기"
                ActionType.DO_NOT_SHOW -> "해외여행_결제안내_다시보지않기"
            }
        )
    }

    /** The payment method shown: none registered, or a registered one that can or cannot pay. */
    object PaymentMethodEvent {
        fun create(registered: Boolean, invalid: Boolean = false): AnalyticsEvent =
            AnalyticsEvent.NewTiaraEvent(
                actionName = when {
                    registered.not() -> "해외여행_결제수단_등록된결제수단없음"
                    invalid -> "해외여행_결제수단_디폴트수단결제불가"
                    else -> "해외여행_결제수단_디폴트수단결제가능"
                }
            )
    }
}
