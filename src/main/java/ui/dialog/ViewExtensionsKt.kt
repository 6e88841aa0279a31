/*
 * Extension helpers on View, Activity, Context, TextView and RecyclerView for fading, hit-area
 * growth, keyboard hiding and showing, margins and insets, tinting, status bar color, delayed
 * smooth scrolling, debounced clicks, accessibility class names and visible-height measurement.
 * The click helpers wrap the caller's lambda in one of this package's listener adapters, then in a
 * debounce listener given the throttle value. animateGone and animateVisible work as a pair on the
 * view's ViewPropertyAnimator, whose single listener slot they share.
 */
package ui.dialog

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.graphics.Typeface
import android.view.TouchDelegate
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.accessibility.AccessibilityNodeInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearSmoothScroller

import app.lorbeto.DeviceHelper
import app.ui4.DebounceClickListener
import app.ui4.DebounceLongClickListener

/**
 * animate to hide view
 * @param duration dur to animate (android default 300ms)
 */
fun View.animateGone(duration: Long = 300) {
    // Visibility becomes GONE only when the fade ends. Alpha stays 0 afterwards, so animateVisible
    // must restore it.
    this.animate()
        .alpha(0f)
        .setDuration(duration)
        .setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                this@animateGone.visibility = View.GONE
            }
        })
}

/**
 * animate to show view
 * @param duration dur to animate (android default 300ms)
 */
fun View.animateVisible(duration: Long = 300) {
    this.visibility = View.VISIBLE
    // Clearing the listener stops a pending animateGone end callback from hiding the view again
    // after it is shown.
    this.animate().alpha(1f).setDuration(duration).setListener(null)
}

/**
 * expand view hit area if view size smaller than @param size dp
 */
fun View.expandTouchArea(size: Float = 48f) {
    // Posting defers the measurement so getHitRect reads the laid-out bounds rather than the empty
    // bounds before layout.
    post { expandHitRect(size) }
}

private fun View.expandHitRect(size: Float) {

    val expandedHitRect = Rect()
    getHitRect(expandedHitRect)

    val sizePx = with(DeviceHelper) { context.dpToPx(size) }
    val hitRectHeight = expandedHitRect.height()
    if (sizePx > hitRectHeight) { // get extra height
        // The gap is split across both sides, and the +1 covers rounding down. For example, a
        // 144px target on a 100px height gives add = 23, so the rect grows to 146px.
        val add = (sizePx - hitRectHeight) / 2 + 1
        expandedHitRect.top -= add
        expandedHitRect.bottom += add
    }
    val hitRectWidth = expandedHitRect.width()
    if (sizePx > hitRectWidth) { // get extra width
        val add = (sizePx - hitRectWidth) / 2 + 1
        expandedHitRect.left -= add
        expandedHitRect.right += add
    }

    (parent as? View)?.let { parent ->
        parent.touchDelegate = TouchDelegate(expandedHitRect, this)
    }
}

// set on touch listener of view to hide keyboard
@SuppressLint("ClickableViewAccessibility")
fun View.hideImeWhenViewTouched() {
    setOnTouchListener { v, _ ->
        v.hideIme()
        // Returning false leaves the touch unconsumed, so normal clicks and scrolling still
        // happen.
        false
    }
}

fun Activity.hideIme() {
    currentFocus?.let { view ->
        view.hideIme()
        // This return leaves the function, so the new-View fallback runs only when nothing has
        // focus.
        return
    } ?: View(this).hideIme()
}

fun View.hideIme() {
    val imm = ContextCompat.getSystemService(context, InputMethodManager::class.java)
    imm?.hideSoftInputFromWindow(windowToken, 0)
}

fun View.showIme() {
    val imm = ContextCompat.getSystemService(context, InputMethodManager::class.java)
    imm?.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

@Suppress("SetTextI18n", "deprecation")
fun TextView.setTextBold(isBold: Boolean) {
    // Bold keeps the current typeface family with BOLD style. Not bold passes null, which falls
    // back to the default family with NORMAL style.
    setTypeface(if (isBold) typeface else null, if (isBold) Typeface.BOLD else Typeface.NORMAL)
}

/** update view margin */
fun View.updateMargin(
    top: Int? = null,
    bottom: Int? = null,
    start: Int? = null,
    end: Int? = null
) {
    // Throws ClassCastException if the layout params are not MarginLayoutParams. A null argument
    // keeps the current margin, and start and end fill the left and right slots.
    val params = layoutParams as ViewGroup.MarginLayoutParams
    params.setMargins(
        start ?: params.leftMargin,
        top ?: params.topMargin,
        end ?: params.rightMargin,
        bottom ?: params.bottomMargin
    )
    // Reassigning the params makes the view lay out again with the new margins.
    layoutParams = params
}

/** update view margin and if parent is ConstraintLayout */
fun View.updateConstraintLayoutMargin(
    marginTop: Int? = null,
    marginBottom: Int? = null,
    marginLeft: Int? = null,
    marginRight: Int? = null
) {
    ConstraintSet().run {
        // Requires a ConstraintLayout parent and a view id. clone copies every child's
        // constraints, and applyTo writes them back with only the given margins changed.
        clone(parent as ConstraintLayout)
        marginTop?.let { setMargin(id, ConstraintSet.TOP, it) }
        marginBottom?.let { setMargin(id, ConstraintSet.BOTTOM, it) }
        marginLeft?.let { setMargin(id, ConstraintSet.LEFT, it) }
        marginRight?.let { setMargin(id, ConstraintSet.RIGHT, it) }
        applyTo(parent as ConstraintLayout)
    }
}

fun View.updateMarginTopAsStatusBarHeight(additionalMargin: Int = 0) {
    // Runs on each inset dispatch. For example, a 63px top inset plus 16 additional sets a 79px
    // top margin. Returning the insets unconsumed lets children still receive them.
    ViewCompat.setOnApplyWindowInsetsListener(this) { _, windowInsets ->
        val top = windowInsets.systemWindowInsetTop
        ConstraintSet().run {
            clone(parent as ConstraintLayout)
            setMargin(id, ConstraintSet.TOP, top + additionalMargin)
            applyTo(parent as ConstraintLayout)
        }
        windowInsets
    }
}

fun View.updatePaddingTopAsStatusBarHeight() {
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, windowInsets ->
        view.setPadding(0, windowInsets.systemWindowInsetTop, 0, 0)
        windowInsets
    }
}

fun Context.getColorRes(@ColorRes color: Int) = ContextCompat.getColor(this, color)

@Suppress("SpellCheckingInspection")
fun Context.getTintDrawable(@DrawableRes resDrawable: Int, @ColorInt color: Int) =
    resources.getDrawable(resDrawable, theme)?.also {
        DrawableCompat.wrap(it).apply { DrawableCompat.setTint(this, color) }
    }

/** update status bar color */
fun Activity.updateStatusbar(@ColorRes color: Int) {
    window.run {
        // statusBarColor only takes effect while the window draws system bar backgrounds, so the
        // flag is set first.
        addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        statusBarColor = getColor(color)
    }
}

/**
 * smooth scroll recycler to position
 */
fun RecyclerView.smoothScrollTo(pos: Int, delayMs: Long = 200) {

    fun RecyclerView.startSmoothScroll(smoothScroller: LinearSmoothScroller) {
        layoutManager?.startSmoothScroll(smoothScroller)
    }

    val smoothScroller: LinearSmoothScroller = object : LinearSmoothScroller(context) {
        override fun getVerticalSnapPreference(): Int {
            // Aligns the target item's top with the list's top instead of scrolling just far
            // enough to show it.
            return LinearSmoothScroller.SNAP_TO_START
        }
    }
    smoothScroller.targetPosition = pos

    // The scroll starts after delayMs on the view's message queue. It is skipped if no layout
    // manager is attached when it runs.
    postDelayed({ startSmoothScroll(smoothScroller) }, delayMs)
}

fun View.onClick(throttle: Long = 400, action: (view: View) -> Unit) {
    setOnClickListener(
        DebounceClickListener(ViewClickListener(action), throttle)
    )
}

/**
 * custom set's class name for a11y
 */
fun View.setAccessibilityDelegate(className: CharSequence) {
    accessibilityDelegate = object : View.AccessibilityDelegate() {
        override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
            super.onInitializeAccessibilityNodeInfo(host, info)
            // Replaces any existing delegate. The class name is what accessibility services report
            // for the view, such as a button class making it announced as a button.
            info.className = className
        }
    }
}

fun View.setOnFilterClickListener(throttle: Long = 500, callback: (view: View) -> Unit) {
    setOnClickListener(DebounceClickListener(FilterClickListener(callback), throttle))
}

fun View.setOnFilterLongClickListener(throttle: Long = 500, callback: (view: View) -> Boolean) {
    // The debounce long-click wrapper takes the throttle first, unlike the click wrapper. The
    // callback's Boolean tells Android whether the long click was consumed.
    setOnLongClickListener(DebounceLongClickListener(throttle, FilterLongClickListener(callback)))
}

fun View.getVisibleHeightPercentage(): Double {
    val r = Rect()
    val visible = getLocalVisibleRect(r)
    // For example, 50px visible of a 200px measured height gives 25.0. A view that is not visible
    // at all returns 0.0 regardless.
    val displayedPercentage = r.height().toDouble() / measuredHeight * 100
    return if (visible) displayedPercentage else 0.0
}

fun View.toggleByExpand(isExpanded: Boolean, duration: Long = 300) {
    // Rotation targets are absolute, so repeating a call with the same state leaves the angle
    // unchanged rather than spinning further.
    animate().setDuration(duration)
        .rotation(if (isExpanded) -180f else 0f)
}
