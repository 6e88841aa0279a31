/*
 * Describes a swipe from one value toward another, with fraction giving progress.
 */
package app.ui.compose2

data class CommonSwipeProgress<out T>(
    val from: T,
    val to: T,
    val fraction: Float
)
