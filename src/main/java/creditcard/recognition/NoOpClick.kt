/*
 * Click handler that ignores the click and holds no state.
 */
package creditcard.recognition

private object NoOpClick : () -> Unit {
    override fun invoke() {
        // no-op
    }
}
