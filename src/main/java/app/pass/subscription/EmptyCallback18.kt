/*
 * Stateless singleton () -> Unit whose invoke has an empty body.
 */
package app.pass.subscription

internal object EmptyCallback18 : () -> Unit {
    override fun invoke() {
    }
}
