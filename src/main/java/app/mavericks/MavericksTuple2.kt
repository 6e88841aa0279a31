package app.mavericks

/**
 * Represents 2 elements.
 */
data class MavericksTuple2<out A, out B>(
    val a: A,
    val b: B,
)
