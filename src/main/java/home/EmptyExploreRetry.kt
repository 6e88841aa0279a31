/*
 * Single shared explore retry action that has no effect when called.
 */
package home

internal data object EmptyExploreRetry : () -> Unit {
    override fun invoke() {}
}
