package ui.dialog

import S1.h_2
import f1.t0_2
import h1.c_2

// Clips to the content width and to its height plus 8dp below
private val ClipToContentBounds: c_2.() -> Unit = {
    val extra = h_2(8f).toPx()
    val width = size.width
    val height = size.height + extra
    val context = drawContext
    val previousSize = context.size
    context.canvas.save()
    context.transform.clipRect(0f, 0f, width, height, t0_2.Intersect)
    drawContent()
    context.canvas.restore()
    context.size = previousSize
}
