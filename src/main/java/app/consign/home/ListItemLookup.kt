package app.consign.home

internal class ListItemLookup(
    private val list: List<*>,
) : Function1<Int, Any?> {
    // Reads the item at the index; no content type is assigned.
    override fun invoke(index: Int): Any? {
        // Indexing still throws for an out-of-range index before null is returned.
        list[index]
        return null
    }
}
