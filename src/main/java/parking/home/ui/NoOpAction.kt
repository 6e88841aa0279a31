package parking.home.ui

// 아무 동작도 하지 않는 액션 (object 싱글톤)
internal object NoOpAction : () -> Unit {
    /**
     * Close action for the invalid-payment error, so the screen stays open.
     */
    override fun invoke() {
        // no-op
    }
}
