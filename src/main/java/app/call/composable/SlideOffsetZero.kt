/*
 * Offset function that returns 0 for any full height it is given.
 */
package app.call.composable

internal object SlideOffsetZero : (Int) -> Int {
    override fun invoke(fullHeight: Int): Int = 0
}
