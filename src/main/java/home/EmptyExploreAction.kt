/*
 * Single shared no-argument explore action whose call does nothing.
 */
package home

internal data object EmptyExploreAction : () -> Unit {
    override fun invoke() {}
}
