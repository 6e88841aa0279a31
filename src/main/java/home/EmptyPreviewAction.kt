/*
 * Single shared no-argument preview action whose call does nothing.
 */
package home

internal data object EmptyPreviewAction : () -> Unit {
    override fun invoke() {}
}
