/*
 * Reads list at index, throwing when it is out of range, and otherwise always returns null.
 */
package ui.poidetail.item

private class ImageListAccessor(private val list: List<String>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        list[index]
        return null
    }
}
