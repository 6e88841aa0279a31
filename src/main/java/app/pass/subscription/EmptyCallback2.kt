/*
 * Stateless singleton () -> Unit whose invoke has an empty body.
 */
package app.pass.subscription

internal object EmptyCallback2 : () -> Unit {
    override fun invoke() {
    }
}
