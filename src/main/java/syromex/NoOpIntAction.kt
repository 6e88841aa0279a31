/*
 * Int callback that discards the given value and does nothing.
 */
package syromex

private object NoOpIntAction : (Int) -> Unit {
    override fun invoke(value: Int) = Unit
}
