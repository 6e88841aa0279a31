/*
 * No-argument function object whose invoke has an empty body and does nothing.
 */
package app.rating

internal object EmptyCallback : () -> Unit {
    override fun invoke() {
    }
}
