/*
 * Converts a Compose layout's position and size into an Android Rect in root coordinates.
 */
package app.ext2

import android.graphics.Rect
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates

internal fun LayoutCoordinates.toGloballyPositionedRect(): Rect {
    // Float offsets are truncated toward zero to whole pixels.
    val globalOffset = localToRoot(Offset.Zero)
    return Rect(
        globalOffset.x.toInt(),
        globalOffset.y.toInt(),
        globalOffset.x.toInt() + size.width,
        globalOffset.y.toInt() + size.height
    )
}
