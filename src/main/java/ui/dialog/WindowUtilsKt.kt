/*
 * Extension helpers for Android windows: status bar colour and icon tint, display size with and
 * without system bars, size checks and system bar heights. Sizing branches on API level. On R and
 * newer it reads currentWindowMetrics and subtracts system-bar insets; below R it uses the
 * deprecated Display calls. isLowResolution builds on the no-argument size function. The landscape
 * path below R gets a Context from ServiceLocator, so a Context must be registered there. Status
 * bar height comes from insets on R and newer, or from the platform status_bar_height dimen,
 * giving 0 when that dimen is absent.
 */
package ui.dialog

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.Point
import android.os.Build
import android.util.DisplayMetrics
import android.util.Size
import android.view.View
import android.view.Window
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.view.WindowManager
import di.ServiceLocator
import kotlin.math.max

fun Window.applyStatusBarColor(color: Int, isFullScreen: Boolean = false) {

    if (isFullScreen) {
        // Assignment replaces all earlier visibility flags, including a light-status-bar flag,
        // rather than adding to them.
        decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    } else {
        // Clearing translucency and enabling system bar backgrounds lets the window paint
        // statusBarColor itself.
        clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    }
    statusBarColor = color
}

fun Window.applyStatusBarIconBlack() {
    // ORs the flag onto the content view's existing flags, giving dark icons; !! throws if the
    // view is not found.
    val view = decorView.findViewById<View>(android.R.id.content)!!
    view.systemUiVisibility = view.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
}

/**
 * Returns the whole window size including bars: current window bounds on R and newer, real display
 * metrics below.
 */
val WindowManager.displaySize: Size
    get() {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val metrics = currentWindowMetrics
            Size(metrics.bounds.width(), metrics.bounds.height())
        } else {
            val metrics = DisplayMetrics()

            @Suppress("DEPRECATION")
            defaultDisplay.getRealMetrics(metrics)
            Size(metrics.widthPixels, metrics.heightPixels)
        }
    }

/**
 * isPortrait matters only below R: portrait returns getSize unchanged, and landscape also
 * subtracts the status bar height, e.g. 2000x1080 minus 63 gives 2000x1017.
 */
fun WindowManager.getDisplaySizeWithoutSystemBars(
    isPortrait: Boolean
): Size {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        val metrics = currentWindowMetrics
        val displaySize = this.displaySize
        // Insets are taken regardless of visibility, so hiding the bars does not change the
        // result; for example 1080x2400 with top 63 and bottom 126 gives 1080x2211.
        val insets = metrics.windowInsets.getInsetsIgnoringVisibility(
            WindowInsets.Type.systemBars()
        )
        val horizontal = insets.left + insets.right
        val vertical = insets.top + insets.bottom
        Size(displaySize.width - horizontal, displaySize.height - vertical)
    } else {
        @Suppress("DEPRECATION") val point = Point()
        @Suppress("DEPRECATION")
        defaultDisplay.getSize(point)
        if (isPortrait)
            Size(point.x, point.y)
        else
            Size(point.x, point.y - ServiceLocator.get<Context>(Context::class.java).getStatusBarHeight())
    }
}


/**
 * Same as the portrait variant, with no status-bar subtraction below R.
 */
fun WindowManager.getDisplaySizeWithoutSystemBars(): Size {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        val metrics = currentWindowMetrics
        val displaySize = this.displaySize
        val insets = metrics.windowInsets.getInsetsIgnoringVisibility(
            WindowInsets.Type.systemBars()
        )
        val horizontal = insets.left + insets.right
        val vertical = insets.top + insets.bottom
        Size(displaySize.width - horizontal, displaySize.height - vertical)
    } else {
        @Suppress("DEPRECATION") val point = Point()
        @Suppress("DEPRECATION")
        defaultDisplay.getSize(point)
        Size(point.x, point.y)
    }
}

fun WindowManager.isLowResolution(): Boolean {
    val displaySize = this.getDisplaySizeWithoutSystemBars()
    val dmax = max(displaySize.width, displaySize.height)
    // The bound is inclusive: 480x800 is low resolution, but 720x1280 (max 1280) is not.
    return dmax <= 800
}

/**
 * If either side is under 290 the screen is small. With a side under 420, it is also small when
 * height/width is strictly between 0.8 and 1.2. For example, 400x450 gives 1.125 and is small,
 * while 400x600 gives 1.5 and is not.
 */
fun isSmallScreen(width: Float, height: Float): Boolean {
    if (width < 290 || height < 290) return true
    // Если соотношение сторон почти квадратное 1:1, считаем экран маленьким
    if (width < 420 || height < 420) {
        val ratio = height / width
        if (ratio < 1.2 && ratio > 0.8) return true
    }
    return false
}

fun Context.getNavigationBarHeight(): Int {
    val resources: Resources = this.resources
    val hasNavBar =
        resources.getBoolean(
            resources.getIdentifier(
                "config_showNavigationBar",
                "bool",
                "android"
            )
        )

    // Returns 0 when the platform config says no navigation bar, otherwise the
    // navigation_bar_height dimen, or 0 if that id is 0.
    if (!hasNavBar) return 0
    val id: Int = resources.getIdentifier(
        "navigation_bar_height",
        "dimen",
        "android"
    )
    return if (id > 0)
        resources.getDimensionPixelSize(id)
    else
        0
}

/**
 * On R and newer, sums the top and bottom status-bar insets regardless of visibility; below R,
 * falls back to the platform dimen.
 */
fun Activity.getStatusBarHeight(): Int {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        val metrics = windowManager.currentWindowMetrics
        val insets = metrics.windowInsets.getInsetsIgnoringVisibility(
            WindowInsets.Type.statusBars()
        )
        return insets.top + insets.bottom
    } else {
        val resourceId = this.resources.getIdentifier(
            "status_bar_height",
            "dimen",
            "android"
        )
        return if (resourceId > 0)
            this.resources.getDimensionPixelSize(resourceId)
        else
            0
    }
}

/**
 * Always reads the dimen. Extensions resolve statically, so the ServiceLocator call above runs
 * this version even for an Activity.
 */
fun Context.getStatusBarHeight(): Int {
    val resourceId = this.resources.getIdentifier(
        "status_bar_height",
        "dimen",
        "android"
    )
    return if (resourceId > 0)
        this.resources.getDimensionPixelSize(resourceId)
    else
        0
}

/**
 * ФУНКЦИЯ ОБНОВЛЕНИЯ СТАТУС БАРА
 */
fun Activity.updateStatusBar(color: Int) {
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    // color is a resource id resolved through getColor, not a colour value.
    window.statusBarColor = getColor(color)
}

fun Activity.updateStatusBarTransparent() {
    updateStatusBar(android.R.color.transparent)
    // Requests light status-bar appearance (dark icons) only on R and newer; older versions keep
    // the current icon tint.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        window.decorView.windowInsetsController?.setSystemBarsAppearance(
            WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
            WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
        )
    }
}
