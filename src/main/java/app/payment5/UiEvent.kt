package app.payment5

sealed class UiEvent {
    // TODO 네트워크 오류/비즈니스 오류/버그/결제실패 등등 오류 이벤트들
    data class ToastEvent(val throwable: Throwable) : UiEvent()
    data object NoneEvent : UiEvent()

    /**
     * Final, so the data subclasses print this form, not a generated toString.
     */
    final override fun toString(): String {
        return when(this) {
            is ToastEvent -> "Toast(throwable=$throwable)"
            NoneEvent -> "None"
        }
    }
}
