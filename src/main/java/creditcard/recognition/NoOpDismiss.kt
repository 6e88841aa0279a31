package creditcard.recognition

/**
 * Dismiss handler with an empty body; invoking it changes nothing.
 */
private object NoOpDismiss : () -> Unit {
    override fun invoke() {
        // no-op
    }
}
