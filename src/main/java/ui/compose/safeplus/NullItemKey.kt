/*
 * Reads the element at i, so an out-of-range index throws, then returns null.
 */
package ui.compose.safeplus

internal class NullItemKey(
    private val agreements: List<*>,
) : (Int) -> Any? {
    override fun invoke(i: Int): Any? {
        agreements[i]
        return null
    }
}
