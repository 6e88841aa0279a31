/*
 * Action that does nothing when it is invoked.
 */
package feature.order.items

internal object NoOpAction : () -> Unit {
    override fun invoke() {
    }
}
