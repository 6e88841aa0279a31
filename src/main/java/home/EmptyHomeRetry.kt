/*
 * Single shared home retry action that does nothing when invoked.
 */
package home

internal data object EmptyHomeRetry : () -> Unit {
    override fun invoke() {}
}
