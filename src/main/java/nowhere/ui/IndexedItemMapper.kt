/*
 * Turns an index into a key via the factory, given the index and the item stored there.
 */
package nowhere.ui

internal class IndexedItemMapper(
    private val keyFactory: (Int, Any?) -> Any,
    private val items: List<*>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return keyFactory(index, items[index])
    }
}
