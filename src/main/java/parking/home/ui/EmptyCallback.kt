/*
 * A no-argument callback whose invocation does nothing at all.
 */
package parking.home.ui

object EmptyCallback : () -> Unit {
    override fun invoke() {}
}
