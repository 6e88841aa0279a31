/*
 * Callback object that returns immediately without side effects.
 */
package creditcard.recognition

private object NoOpCallback : () -> Unit {
    override fun invoke() {
        // no-op
    }
}
