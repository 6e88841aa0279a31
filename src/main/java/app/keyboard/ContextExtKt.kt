/*
 * Extension helpers on Context that convert between dp and pixels using the display metrics, read
 * the screen size in pixels, and inflate a layout without a parent.
 */
package app.keyboard

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.LayoutRes
import kotlin.math.roundToInt

fun Context.dpToPx(dp: Float): Int {
  val px = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics
  )
  // Negative values become -1 and positive values below one pixel become 1
  return when {
    // Example: 0.2 dp at density 2 is 0.4 px, which returns 1 rather than rounding down to 0.
    px < 0f -> -1
    px == 0f -> 0
    px < 1f -> 1
    else -> px.roundToInt()
  }
}

fun Context.getScreenSize(): Size {
  val dm = resources.displayMetrics
  return Size(dm.widthPixels, dm.heightPixels)
}

fun Context.inflate(@LayoutRes resource: Int): View {
  return LayoutInflater.from(this).inflate(resource, null, false)
}

/**
 * This truncates toward zero, so 5 px at density 2 gives 2 dp.
 */
fun Context.pxToDp(px: Int): Int = (px / resources.displayMetrics.density).toInt()

fun Context.dpToPx(dp: Int): Int = dpToPx(dp.toFloat())
