package nowhere.ui

// Content type lookup: touches the item at the index, but every item has a null content type.
internal class NullItemGetter(private val items: List<*>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // Throws for an out-of-range index even though the value is unused.
        items[index]
        return null
    }
}
