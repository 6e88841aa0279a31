package app.payment5

sealed class BizEvent {
    // TODO 알럿다이얼로그를 띄우는 등의 UI 상호작용이 필요한 비즈니스 이벤트들이 필요하면 여기에 추가한다.
    data object InvalidBizEvent : BizEvent()
    data object HideEvent : BizEvent()
    data class OrderCreateError(val throwable: Throwable) : BizEvent()

    /**
     * Final, so the data subclasses use these labels; the when needs a branch per subclass.
     */
    final override fun toString(): String {
        return when(this) {
            is OrderCreateError -> "BizOrderCreateError(throwable=$throwable)"
            HideEvent -> "Hide"
            InvalidBizEvent -> "InvalidBiz"
        }
    }
}
