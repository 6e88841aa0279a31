package parking.ui.common

class FilterItemKey(
    private val items: List<*>,
) : (Int) -> Any? {
    /**
     * Every in-range index maps to null, and an out-of-range index throws.
     */
    override fun invoke(index: Int): Any? {
        val item = items[index]
        // No content type is given for these items.
        return null
    }
}
