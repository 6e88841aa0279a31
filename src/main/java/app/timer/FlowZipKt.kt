/*
 * Pairs each element with the one before it, so 1, 2, 3 yields transform(1, 2) and transform(2,
 * 3).
 */
package app.timer

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun <T> Flow<T>.zipWithNext(): Flow<Pair<T, T>> = zipWithNext { a, b -> a to b }

fun <T, R> Flow<T>.zipWithNext(transform: (a: T, b: T) -> R): Flow<R> = flow {
    // A sentinel rather than null lets null elements still form pairs.
    var previous: Any? = NoValue
    collect { value ->
        if (previous !== NoValue) {
            @Suppress("UNCHECKED_CAST")
            emit(transform(previous as T, value))
        }
        previous = value
    }
}
