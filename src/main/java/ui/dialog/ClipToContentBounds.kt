package ui.dialog

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.drawscope.ContentDrawScope

// Clips to the content width and to its height plus 8dp below
private val ClipToContentBounds: ContentDrawScope.() -> Unit = {
    val extra = Dp(8f).toPx()
    val width = size.width
    val height = size.height + extra
    val context = drawContext
    val previousSize = context.size
    context.canvas.save()
    context.transform.clipRect(0f, 0f, width, height, ClipOp.Intersect)
    drawContent()
    context.canvas.restore()
    context.size = previousSize
}
