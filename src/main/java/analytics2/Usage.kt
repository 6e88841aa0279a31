/*
 * Scroll measurements passed along with pauseScreen when a screen pauses.
 */
package analytics2

data class Usage(
    val scrollHeight: Int,
    val scrollTop: Int,
    val scrollBottom: Int,
    val scrollInnerHeight: Int,
    val scrollPercent: Int
)
