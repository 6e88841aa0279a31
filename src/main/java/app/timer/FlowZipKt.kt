package app.timer

import flow.Flow2
import flow.flow

fun <T> Flow2<T>.zipWithNext(): Flow2<Pair<T, T>> = zipWithNext { a, b -> a to b }

fun <T, R> Flow2<T>.zipWithNext(transform: (a: T, b: T) -> R): Flow2<R> = flow {
    // NoValue rather than null, so a null first element still pairs; for example, 1, 2, 3 gives
    // (1,2), (2,3).
    var previous: Any? = NoValue
    collect { value ->
        if (previous !== NoValue) {
            @Suppress("UNCHECKED_CAST")
            emit(transform(previous as T, value))
        }
        previous = value
    }
}
