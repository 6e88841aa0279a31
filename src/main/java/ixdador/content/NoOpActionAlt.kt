package ixdador.content

/** 아무 동작도 하지 않는 action. */
internal object NoOpActionAlt : () -> Unit {
    /**
     * A separate object from NoOpAction, so the two never compare equal.
     */
    override fun invoke() { /* no-op */ }
}
