/*
 * Reads the list element at the index, then returns null.
 */
package app.call.composable

private class ListIndexProbe(
    private val items: List<*>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        val item = items[index]
        return null
    }
}
