/*
 * Wraps an Int color-conversion rendering intent code, offers four named instances through
 * companion getters, and prints a readable name for it.
 */
package app.render

/**
 * Rendering intent for color conversion.
 */
@Suppress("unused")
@JvmInline
value class RenderIntent(private val value: Int) {
    override fun toString(): String {
        // Codes 0 to 3 map to names, and any other wrapped value prints "Unknown".
        return when (value) {
            PERCEPTUAL -> "Perceptual"
            RELATIVE -> "Relative"
            SATURATION -> "Saturation"
            ABSOLUTE -> "Absolute"
            else -> "Unknown"
        }
    }

    companion object {
        private const val PERCEPTUAL = 0x00
        private const val RELATIVE = 0x01
        private const val SATURATION = 0x02
        private const val ABSOLUTE = 0x03

        /**
         * Each getter builds a new wrapper, but value-class instances compare equal when their
         * wrapped Int is the same.
         */
        val Perceptual : RenderIntent
            get() = RenderIntent(PERCEPTUAL)
        val Relative : RenderIntent
            get() = RenderIntent(RELATIVE)
        val Saturation : RenderIntent
            get() = RenderIntent(SATURATION)
        val Absolute : RenderIntent
            get() = RenderIntent(ABSOLUTE)
    }
}
