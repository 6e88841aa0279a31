/*
 * Single shared no-argument final action whose call does nothing.
 */
package home

internal data object EmptyFinalAction : () -> Unit {
    override fun invoke() {}
}
