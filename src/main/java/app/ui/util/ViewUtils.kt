/*
 * Helpers for views, dialogs, bitmaps and system bars. A view becomes a bitmap either by PixelCopy
 * from the window region it covers or by drawing it onto a Canvas, and an unsized view is measured
 * and laid out first. Dialog calls go through only while their activity is alive, and a click
 * listener drops clicks that come too soon.
 */
package app.ui.util

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.view.PixelCopy
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.core.view.WindowCompat
import app.compose2.Millisecond
import app.resources8.ColorResources
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.math.roundToInt

/**
 * Lets a Rect be destructured as (left, top, right, bottom).
 */
operator fun Rect.component1(): Int = left

operator fun Rect.component2(): Int = top

operator fun Rect.component3(): Int = right

operator fun Rect.component4(): Int = bottom

fun View.getActivity(): Activity? = context.extractActivity()

/**
 * Copies the window pixels under the view into a new bitmap of the view's current size. A zero
 * width or height makes createBitmap throw before any copy is made.
 */
fun View.toBitmapUsingPixelCopy(window: Window, onSuccess: (Bitmap) -> Unit) {
    val width = this.width
    val height = this.height

    val locationOfViewInWindow = IntArray(2)
    getLocationInWindow(locationOfViewInWindow)

    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)

    val (x, y) = locationOfViewInWindow

    // The result code is not checked; onSuccess gets the bitmap in every case
    PixelCopy.request(
        window,
        Rect(x, y, x + width, y + height),
        bitmap,
        { _ ->
            onSuccess(bitmap)
        },
        Handler(Looper.getMainLooper())
    )
}

suspend fun View.toBitmapUsingPixelCopy(window: Window): Bitmap {
    // The view is measured only when both sizes are zero or less, so a view with one size already
    // set keeps its old measurement. Missing layout params are filled with wrap-content first.
    if (measuredWidth <= 0 && measuredHeight <= 0) {
        if (this.layoutParams == null) {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        measure(
            View.MeasureSpec.UNSPECIFIED,
            View.MeasureSpec.UNSPECIFIED
        )
    }
    layout(0, 0, measuredWidth, measuredHeight)

    // The callback runs on the main looper and resumes the caller with the bitmap.
    return suspendCoroutine {
        toBitmapUsingPixelCopy(window) { bitmap ->
            it.resume(bitmap)
        }
    }
}

fun View.toNativeBitmap(): Bitmap {
    // Both branches yield the measured size; the first branch only measures beforehand.
    return (if (measuredWidth <= 0 && measuredHeight <= 0) {
        if (this.layoutParams == null) {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        measure(
            View.MeasureSpec.UNSPECIFIED,
            View.MeasureSpec.UNSPECIFIED
        )

        measuredWidth to measuredHeight
    } else {
        measuredWidth to measuredHeight
    }).run {
        layout(0, 0, first, second)
        val returnedBitmap = Bitmap.createBitmap(first, second, Bitmap.Config.ARGB_8888)

        draw(Canvas(returnedBitmap))
        returnedBitmap
    }
}

@SuppressLint("NewApi")
fun Dialog.dismissSafely() {
    // If no activity is found, nothing happens, and a destroyed activity returns without
    // dismissing.
    context.extractActivity()?.let { if (it.isDestroyed) return else dismiss() }
}

@SuppressLint("NewApi")
fun Dialog.showSafely() {
    context.extractActivity()?.let { if (it.isDestroyed) return else show() }
}

/**
 * The receiving Activity is not used; the dialog's own context decides.
 */
fun Activity.showSafely(dialog: Dialog) = dialog.showSafely()

fun Activity.dismissSafely(dialog: Dialog) = dialog.dismissSafely()

fun androidx.fragment.app.Fragment.showSafely(dialog: Dialog) = dialog.showSafely()

/**
 * Each side is rounded, so 0.5 on 200x101 gives 100x51. The true flag turns on filtering.
 */
fun Bitmap.scale(scale: Float): Bitmap {
    return Bitmap.createScaledBitmap(
        this,
        (width * scale).roundToInt(),
        (height * scale).roundToInt(),
        true
    )
}

/**
 * Light bar icons are set only when applyLightBar is true. Content then draws behind both
 * transparent bars.
 */
fun Activity.transparentStatusAndNavigation(rootView: View, applyLightBar: Boolean = true) {
    //make fully Android Transparent Status bar
    if (applyLightBar) {
        WindowCompat.getInsetsController(window, rootView).apply {
            isAppearanceLightNavigationBars = true
            isAppearanceLightStatusBars = true
        }
    }
    WindowCompat.setDecorFitsSystemWindows(window, false)
    window.statusBarColor = Color.TRANSPARENT
    window.navigationBarColor = Color.TRANSPARENT
}

/**
 * The default tint is read from resources at call time, and bar icons are always set light here.
 */
fun Activity.translucentStatusAndNavigation(
    rootView: View,
    translucentColor: Int
    = resources.getColor(ColorResources.page_dim_bg, null)
) {
    WindowCompat.getInsetsController(window, rootView).apply {
        isAppearanceLightNavigationBars = true
        isAppearanceLightStatusBars = true
    }
    WindowCompat.setDecorFitsSystemWindows(window, false)
    window.statusBarColor = translucentColor
    window.navigationBarColor = translucentColor
}

fun View.setThrottledOnClickListener(
    throttle: Millisecond = Millisecond(500),
    onClick: (View) -> Unit
) {
    // Each call keeps its own lastClickTime, so setting a new listener resets the throttle.
    var lastClickTime: Long? = null

    val throttledOnClick = {
        val currentTime = System.currentTimeMillis()
        if (lastClickTime == null || currentTime - lastClickTime!! > throttle.value) {
            onClick(this)
            lastClickTime = currentTime
        }
    }
    setOnClickListener {
        throttledOnClick()
    }
}
