/*
 * Wraps a lambda as a named () -> Unit and forwards each invoke to it.
 */
package feature.order.items

internal class DelegatingAction(
    private val action: () -> Unit
) : () -> Unit {
    override fun invoke() {
        action()
    }
}
