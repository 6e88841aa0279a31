package ixdador.content

/** 아무 동작도 하지 않는 action. */
internal object NoOpAction : () -> Unit {
    /**
     * Stateless singleton, so every caller shares the same instance.
     */
    override fun invoke() { /* no-op */ }
}
