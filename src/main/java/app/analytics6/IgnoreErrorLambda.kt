/*
 * A shared error handler that accepts any Throwable and discards it without doing anything.
 */
package app.analytics6

object IgnoreErrorLambda : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        // No Op
    }
}
