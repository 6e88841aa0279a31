/*
 * Single shared no-argument home action whose call has no effect.
 */
package home

internal data object EmptyHomeAction : () -> Unit {
    override fun invoke() {}
}
