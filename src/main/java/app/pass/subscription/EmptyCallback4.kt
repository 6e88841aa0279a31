/*
 * Singleton no-op callback: calling invoke does nothing and returns Unit.
 */
package app.pass.subscription

internal object EmptyCallback4 : () -> Unit {
    override fun invoke() {
    }
}
