/*
 * Item mapper that returns null for any input, whatever the item.
 */
package app.home.notification

private object NullItemMapper : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
