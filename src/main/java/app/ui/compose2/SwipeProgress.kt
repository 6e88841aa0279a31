/*
 * Records a swipe moving from one value toward another by a fraction.
 */
package app.ui.compose2

data class SwipeProgress<T>(
    val from: T,
    val to: T,
    val fraction: Float,
)
