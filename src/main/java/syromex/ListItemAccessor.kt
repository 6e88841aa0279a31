package syromex

class ListItemAccessor(
    private val items: List<Any>,
) : (Int) -> Any? {
    // Content type lookup: every item uses the default (null) content type.
    override fun invoke(index: Int): Any? {
        // Indexing still throws for an out-of-range index before null is returned.
        items[index]
        return null
    }
}
