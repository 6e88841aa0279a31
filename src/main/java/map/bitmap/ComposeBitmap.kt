/*
 * Renders composable content offscreen into a Bitmap and shares it through the applier's cache by
 * image id. rememberComposeBitmap looks the id up and calls renderComposeToBitmap only on a cache
 * miss. It holds one cache reference for as long as that id stays remembered.
 * renderComposeToBitmap briefly attaches a ComposeView to the parent, measures and draws it,
 * scales the result and then detaches the view.
 */
package map.bitmap

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionContext
import androidx.compose.runtime.RememberObserver
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalView
import kakao.map.compose.MapApplier
import kotlin.math.roundToInt

internal fun renderComposeToBitmap(
    parent: ViewGroup,
    compositionContext: CompositionContext,
    bitmapScaleFactor: BitmapScaleFactor?,
    content: @Composable () -> Unit
): Bitmap {
    val density = parent.resources.displayMetrics.density
    val canvas = Canvas()
    val composeView = ComposeView(parent.context)
    // Parenting to the map's composition context lets the content read that composition's locals.
    composeView.setParentCompositionContext(compositionContext)
    composeView.setContent(content)
    // The view stays attached only while rendering, and the finally block removes it even on
    // failure.
    parent.addView(composeView)
    composeView.draw(canvas)

    // AT_MOST lets the content wrap its own size, capped at the parent's width and height.
    val widthSpec = View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.AT_MOST)
    val heightSpec = View.MeasureSpec.makeMeasureSpec(parent.height, View.MeasureSpec.AT_MOST)
    composeView.measure(widthSpec, heightSpec)

    return try {
        val width = composeView.measuredWidth
        val height = composeView.measuredHeight
        composeView.layout(0, 0, width, height)

        val sourceBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val drawCanvas = Canvas(sourceBitmap)
        composeView.draw(drawCanvas)

        // Target size is pixels / (0.5 × density) × ratio, with ratio 1 when no factor is given;
        // e.g. 100 px at density 3.0 with ratio 2 gives 100 / 1.5 × 2 ≈ 133.3, rounded to 133.
        Bitmap.createScaledBitmap(
            sourceBitmap,
            (sourceBitmap.width / (0.5f * density) * (bitmapScaleFactor?.widthRatio ?: 1.0f)).roundToInt(),
            (sourceBitmap.height / (0.5f * density) * (bitmapScaleFactor?.heightRatio ?: 1.0f)).roundToInt(),
            true
        ).also {
            sourceBitmap.recycle()
        }
    } catch (_: Exception) {
        // Any failure, such as a zero measured size rejected by createBitmap, returns a 1×1
        // transparent bitmap.
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
    } finally {
        parent.removeView(composeView)
    }
}

@Composable
fun rememberComposeBitmap(
    imageId: String,
    bitmapScaleFactor: BitmapScaleFactor? = null,
    content: @Composable () -> Unit
): Bitmap {
    val applier = currentComposer.applier as MapApplier
    val cache = applier.bitmapCache
    val view = LocalView.current as ViewGroup
    val rootCompositionContext = applier.rootCompositionContext
    val currentContent by rememberUpdatedState(content)

    // Holds a cache reference for as long as this entry stays in the composition.
    val bitmapHolder = remember(imageId) {
        // The reference is counted before lookup; forgetting or abandoning the entry releases it.
        cache.onRefAdd(imageId)
        object : RememberObserver {
            // An id already in the cache is reused as is, so a changed content or scale factor
            // under the same id is not rendered again.
            val bitmap: Bitmap = cache.getOrPut(imageId) {
                renderComposeToBitmap(view, rootCompositionContext, bitmapScaleFactor, currentContent)
            }

            override fun onAbandoned() {
                cache.onRefClear(imageId)
            }

            override fun onForgotten() {
                cache.onRefClear(imageId)
            }

            override fun onRemembered() {}
        }
    }

    return bitmapHolder.bitmap
}
