package app.mavericks

/**
 * Represents 3 elements.
 */
data class MavericksTuple3<out A, out B, out C>(
    val a: A,
    val b: B,
    val c: C,
)
