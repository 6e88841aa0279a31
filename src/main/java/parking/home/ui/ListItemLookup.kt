package parking.home.ui

private class ListItemLookup(
    private val items: List<Any>,
) : (Int) -> Any? {
    /**
     * Always null; an out-of-range index still throws from the list read.
     */
    override fun invoke(index: Int): Any? {
        // Items carry no content type; the element is only read.
        items[index]
        return null
    }
}
