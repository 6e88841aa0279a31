/*
 * Stateless singleton () -> Unit whose invoke has an empty body.
 */
package app.pass.subscription

internal object EmptyCallback23 : () -> Unit {
    override fun invoke() {
    }
}
