package nowhere.ui

// Content type lookup: touches the item at the index, but every item has a null content type.
internal class ListItemGetter(private val list: List<*>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // Throws for an out-of-range index even though the value is unused.
        list[index]
        return null
    }
}
