/*
 * A no-argument action whose body does nothing when invoked.
 */
package creditcard.recognition

private object NoOpAction : () -> Unit {
    override fun invoke() {
        // no-op
    }
}
