/*
 * Holds one of two values; onLeft and onRight run an action only for the matching case and return
 * the same instance for chaining.
 */
package app.util

sealed class Either<out L, out R> {
    data class Left<out L>(val value: L) : Either<L, Nothing>()
    data class Right<out R>(val value: R) : Either<Nothing, R>()

    inline fun onLeft(action: (L) -> Unit): Either<L, R> =
            apply { if (this is Either.Left) action(this.value) }

    inline fun onRight(action: (R) -> Unit): Either<L, R> =
            apply { if (this is Either.Right) action(this.value) }
}
