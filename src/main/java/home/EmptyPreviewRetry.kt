/*
 * Single shared preview retry action that has no effect when invoked.
 */
package home

internal data object EmptyPreviewRetry : () -> Unit {
    override fun invoke() {}
}
