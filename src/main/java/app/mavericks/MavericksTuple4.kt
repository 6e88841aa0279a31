package app.mavericks

/**
 * Represents 4 elements.
 */
data class MavericksTuple4<out A, out B, out C, out D>(
    val a: A,
    val b: B,
    val c: C,
    val d: D,
)
