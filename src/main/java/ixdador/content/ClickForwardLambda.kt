package ixdador.content

/** click 을 전달받은 onClick 으로 forward. */
internal class ClickForwardLambda(private val onClick: () -> Unit) : () -> Unit {
    /**
     * Calls onClick on every invocation and holds no state beyond that callback.
     */
    override fun invoke() = onClick()
}
