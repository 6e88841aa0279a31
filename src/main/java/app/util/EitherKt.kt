/*
 * Constructors and combinators for Either: map and flatMap transform only a Right and pass a Left
 * through unchanged, while fold reduces either case to one value.
 */
package app.util

fun <L> left(value: L): Either<L, Nothing> = Either.Left(value)

fun <R> right(value: R): Either<Nothing, R> = Either.Right(value)

// Helpers for transforming and folding an Either.
inline fun <reified L, R, T> Either<L, R>.map(f: (R) -> T): Either<L, T> = when (this) {
    is Either.Left -> this
    is Either.Right -> right(f(this.value))
}

/**
 * A Left returned by f ends the chain just like an incoming Left.
 */
inline fun <reified L, R, T> Either<L, R>.flatMap(f: (R) -> Either<L, T>): Either<L, T> = when (this) {
    is Either.Left -> this
    is Either.Right -> f(this.value)
}

inline fun <L, R, T> Either<L, R>.fold(left: (L) -> T, right: (R) -> T): T =
        when (this) {
            is Either.Left -> left(this.value)
            is Either.Right -> right(this.value)
        }
