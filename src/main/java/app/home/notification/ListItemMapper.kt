/*
 * Turns a list position into a value by applying mapper to the item at that index.
 */
package app.home.notification

private class ListItemMapper(
    private val mapper: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = mapper(items[index])
}
