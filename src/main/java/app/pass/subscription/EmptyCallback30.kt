/*
 * Stateless singleton () -> Unit whose invoke has an empty body.
 */
package app.pass.subscription

internal object EmptyCallback30 : () -> Unit {
    override fun invoke() {
    }
}
