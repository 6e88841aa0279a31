/*
 * Single shared no-argument action whose call does nothing at all.
 */
package home

internal data object EmptyUnitAction : () -> Unit {
    override fun invoke() {}
}
