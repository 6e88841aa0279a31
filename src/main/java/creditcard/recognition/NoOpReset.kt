package creditcard.recognition

/**
 * Reset action that performs no reset and touches no state.
 */
private object NoOpReset : () -> Unit {
    override fun invoke() {
        // no-op
    }
}
