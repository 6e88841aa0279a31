/*
 * Provides design-time preview aids for Compose and Android views. Three modifiers draw a diagonal
 * two-tone stripe pattern behind or over content, or an X-and-border box, but only while
 * LocalInspectionMode is true, so in a running app they add nothing. createPreviewBoxBitmap draws
 * the same X-and-border box onto an Android Bitmap. previewComposition, only in view edit mode,
 * returns a lambda that invokes a composable by name with inspection mode forced on, so these
 * modifiers draw inside it.
 */
package app.compose2

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.tooling.ComposableInvoker
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
private fun PreviewBackgroundPreview() {
    Box(modifier = Modifier
        .size(100.dp)
        .previewBackground())
}


@Composable
private fun PreviewBoxBitmapPreview() {
    Image(
        bitmap = createPreviewBoxBitmap(
            width = 100.dp, 
            height = 100.dp, 
            strokeColor = Color.Green, 
            backgroundColor = Color.White
        ).asImageBitmap(),
        contentDescription = null
    )
}


@Composable
private fun PreviewBoxPreview() {
    Box(modifier = Modifier
        .size(100.dp)
        .previewBox(fillColor = Color.White))
}

@Composable
fun createPreviewBoxBitmap(
    width: Dp,
    height: Dp,
    strokeColor: Color = Color.Red,
    backgroundColor: Color = Color.Transparent,
    strokeWidth: Float = 4f
): Bitmap {
    val widthPx = dpToPx(width)
    val heightPx = dpToPx(height)
    
    // toInt truncates fractional pixels, so 100.6px gives 100. Bitmap.createBitmap throws if
    // either side comes out as zero or less.
    val bitmap = Bitmap.createBitmap(widthPx.toInt(), heightPx.toInt(), Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    
    val paint = Paint().apply {
        color = strokeColor.toArgb()
        this.strokeWidth = strokeWidth
        style = Paint.Style.STROKE
    }
    
    // Strokes are centred on their path, so everything is inset by half the stroke to keep it
    // inside the bitmap. With a 4f stroke on 100px, p is 2 and w and h are 98, so the stroke
    // covers pixels 0 to 100.
    val p = strokeWidth / 2f
    val w = widthPx - p
    val h = heightPx - p
    
    // Fill background
    canvas.drawColor(backgroundColor.toArgb())
    
    // X pattern
    canvas.drawLine(p, p, w, h, paint)
    // The second diagonal runs from the top-right corner to the bottom-left corner.
    canvas.drawLine(w, p, p, h, paint)
    
    // Border
    canvas.drawRect(p, p, w, h, paint)
    
    return bitmap
}

fun DrawScope.drawGradientBackground(size: Float) {
    // Two stops at the same 0.5 position make a hard edge with no blend. With TileMode.Repeated
    // along the (0,0)-(size,size) axis, this gives alternating light gray and white diagonal
    // stripes, one pair for each size step. The rect has no size argument, so it fills the whole
    // draw area.
    drawRect(
        Brush.linearGradient(
            colorStops = arrayOf(0.5f to Color.LightGray, 0.5f to Color.White),
            start = Offset(0f, 0f),
            end = Offset(size, size),
            tileMode = TileMode.Repeated
        )
    )
}

fun Modifier.previewBackground(size: Float = 20f): Modifier {
    // composed is needed because LocalInspectionMode can only be read during composition. Outside
    // previews, the plain Modifier makes then a no-op.
    return composed {
        val modifier = if (LocalInspectionMode.current) {
            Modifier.drawWithContent {
                // The pattern is drawn before drawContent, so the content appears on top of it.
                drawGradientBackground(size)
                drawContent()
            }
        } else {
            Modifier
        }
        then(modifier)
    }
}

fun Modifier.previewBox(
    lineColor: Color = Color.Red,
    fillColor: Color = Color.Transparent,
    strokeWidth: Float = 4f
): Modifier {
    return composed {
        val modifier = if (LocalInspectionMode.current) {
            Modifier.drawWithContent {                
                // Content is drawn first, so the fill, X and border cover it. The default
                // transparent fill leaves the content visible.
                drawContent()
                
                val p = strokeWidth / 2f
                // The full stroke width is subtracted here, unlike the bitmap version, because the
                // rect starts at p. For 100px with a 4f stroke, the box spans 2 to 98, the same as
                // the bitmap.
                val w = size.width - strokeWidth
                val h = size.height - strokeWidth
                
                // Fill content
                drawRect(
                    color = fillColor,
                    topLeft = Offset(p, p),
                    size = Size(w, h)
                )
                
                // X in the middle
                drawLine(
                    color = lineColor,
                    start = Offset(p, p),
                    end = Offset(p + w, p + h),
                    strokeWidth = strokeWidth
                )
                
                drawLine(
                    color = lineColor,
                    start = Offset(p + w, p),
                    end = Offset(p, p + h),
                    strokeWidth = strokeWidth
                )
                
                // Border
                drawRect(
                    color = lineColor,
                    topLeft = Offset(p, p),
                    size = Size(w, h),
                    style = Stroke(width = strokeWidth)
                )
            }
        } else {
            Modifier
        }
        then(modifier)
    }
}

@OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
fun AttributeSet?.previewComposition(
    view: View,
    baseComposableName: String? = null,
): (@Composable () -> Unit)? {
    // Returns null at runtime, because isInEditMode is true only in layout tools.
    if (!view.isInEditMode) return null

    var composableName = baseComposableName
    // A tools:composableName attribute on the view overrides baseComposableName.
    this?.getAttributeValue("http://schemas.android.com/tools", "composableName")?.let {
        composableName = it
    }
    if (composableName == null) return null

    // The split is at the last dot, so "app.ui.ScreenKt.Greeting" gives "app.ui.ScreenKt" and
    // "Greeting". With no dot, both parts are the whole string.
    val packageName = composableName!!.substringBeforeLast(".")
    val componentName = composableName!!.substringAfterLast(".")

    return {
        // Forcing inspection mode makes the preview modifiers inside the invoked composable draw.
        CompositionLocalProvider(LocalInspectionMode provides true) {
            ComposableInvoker.invokeComposable(packageName, componentName, currentComposer)
        }
    }
}

fun Modifier.previewForeground(size: Float = 20f): Modifier {
    return composed {
        val modifier = if (LocalInspectionMode.current) {
            Modifier.drawWithContent {
                drawContent()
                // The pattern is drawn after the content and both colours are opaque, so it fully
                // hides the content.
                drawGradientBackground(size)
            }
        } else {
            Modifier
        }
        then(modifier)
    }
}
