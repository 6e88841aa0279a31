package app.time

/**
 * Representation of a source of time that returns increasing numeric values.
 */
object NanoClock {

    /**
     * Returns a measure of time since an implementation dependent period.
     */
    val timeInNanoSeconds: Long
        get() = System.nanoTime()
}
