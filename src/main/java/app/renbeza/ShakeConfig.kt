/*
 * Describes one shake request; trigger defaults to the creation time, so configs created in
 * different milliseconds compare unequal.
 */
package app.renbeza

data class ShakeConfig(
    val repeatCount: Int,
    val intensity: Float = 100_000F,
    val rotate: Float = 0F,
    val scaleX: Float = 0F,
    val scaleY: Float = 0F,
    val translateX: Float = 0F,
    val translateY: Float = 0F,
    val trigger: Long = System.currentTimeMillis()
)
