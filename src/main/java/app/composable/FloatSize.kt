package app.composable

/**
 * Both axes default to 0f, so FloatSize() is zero-sized.
 */
data class FloatSize(val x: Float = 0f, val y: Float = 0f)

/** A laid-out size in pixels as a FloatSize (x = width, y = height). */
fun androidx.compose.ui.unit.IntSize.toFloatSize() = FloatSize(width.toFloat(), height.toFloat())
