/*
 * Stateless singleton () -> Unit whose invoke has an empty body.
 */
package app.pass.subscription

internal object EmptyCallback9 : () -> Unit {
    override fun invoke() {
    }
}
