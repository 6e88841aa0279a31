/*
 * Int callback, declared as an operator, that discards its index argument.
 */
package syromex

private object NoOpIntAction2 : (Int) -> Unit {
    override operator fun invoke(index: Int) = Unit
}
