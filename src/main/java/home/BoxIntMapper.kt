/*
 * Identity mapping from Int to Int: each value is returned unchanged.
 */
package home

internal data object BoxIntMapper : (Int) -> Int {
    override fun invoke(value: Int): Int = value
}
