package com.brisavik.navi.vertical.parking.presentation.ui.register

/**
 * 버튼 클릭 이벤트를 전달하는 Function0
 */
class ClickForwardAction(private val onClick: Function0<Unit>) : Function0<Unit> {
    /**
     * Only forwards onClick; unlike IdCardClickAction, it sends no analytics event.
     */
    override fun invoke() {
        // 원래 콜백 호출
        onClick.invoke()
    }
}
