package app.map4

/**
 * 上下左右间距
 */
data class CameraPadding(
    val left: Int = 0,
    val top: Int = 0,
    val right: Int = 0,
    val bottom: Int = 0
)
