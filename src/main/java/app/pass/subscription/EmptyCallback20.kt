/*
 * Singleton no-op callback: calling invoke does nothing and returns Unit.
 */
package app.pass.subscription

internal object EmptyCallback20 : () -> Unit {
    override fun invoke() {
    }
}
