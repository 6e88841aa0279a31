package app.ui.constraints

internal class IndexRangeCallback(
    private val callback: (Int, Int) -> Unit,
) : (Int, Int, Int, Int) -> Unit {
    // Forwards index and value only when the index lies within [start, end].
    override fun invoke(index: Int, start: Int, end: Int, value: Int) {
        // Both bounds are inclusive; when start exceeds end, nothing is forwarded.
        if (index >= start && index <= end) {
            callback(index, value)
        }
    }
}
