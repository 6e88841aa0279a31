/*
 * Small helpers for exception-swallowing evaluation, range substrings, paired quotient and
 * remainder, and bit clearing.
 */
package app.rx

import timber.log.Timber

inline fun <T> tryOrNull(warn: Boolean = true, block: () -> T): T? {
    // Only Exception is caught, so Errors still propagate.
    return try { block() } catch (e: Exception) { if (warn) Timber.w(e); null }
}

internal fun String.get(range: IntRange): String {
    return substring(range)
}

/**
 * Division truncates toward zero, so -7 divmod 2 gives (-3, -1).
 */
infix fun Int.divmod(other: Int): Pair<Int, Int> = Pair(this / other, this % other)

infix fun Long.divmod(other: Long): Pair<Long, Long> = Pair(this / other, this % other)

infix fun Int.invAnd(other: Int): Int = this and other.inv()
