/*
 * Small View helpers: change margins, enable or disable a whole view tree, show or hide the soft
 * keyboard through InputMethodManager, and suspend until window insets arrive to read their top
 * system-bar/IME inset. The insets helper installs a one-shot listener that removes itself on
 * delivery or when the coroutine is cancelled.
 */
package app.keyboard

import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.core.content.getSystemService
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.children
import app.ui.util.getSystemBarAndImeInsets
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Each side defaults to its current margin, so callers pass only the sides to change; it does
 * nothing if the layout params carry no margins.
 */
internal fun View.updateMargin(
    left: Int = (layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0,
    top: Int = (layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0,
    right: Int = (layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0,
    bottom: Int = (layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0,
) {
    val currentParams = layoutParams
    if (currentParams !is ViewGroup.MarginLayoutParams) return
    currentParams.setMargins(left, top, right, bottom)
    // Assigning layoutParams back requests a layout, so the new margins take effect.
    layoutParams = currentParams
}

internal fun View.dispatchSetEnabled(enabled: Boolean) {
    // Sets this view's flag first, then recurses depth-first into every child when the view is a
    // ViewGroup.
    isEnabled = enabled
    (this as? ViewGroup)?.children?.forEach { it.dispatchSetEnabled(enabled) }
}

internal fun View.hideIme() {
    // Returns silently when the input method service is unavailable.
    val im = context.getSystemService<InputMethodManager>() ?: return
    im.hideSoftInputFromWindow(windowToken, 0)
}

internal fun View.showIme() {
    val im = context.getSystemService<InputMethodManager>() ?: return
    im.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

internal suspend fun View.requestSystemBarInsetAndAwait(): Int = suspendCancellableCoroutine { cont ->
    cont.invokeOnCancellation { ViewCompat.setOnApplyWindowInsetsListener(this, null) }
    ViewCompat.setOnApplyWindowInsetsListener(
        this,
        object : OnApplyWindowInsetsListener {
            override fun onApplyWindowInsets(
                v: View,
                insets: WindowInsetsCompat,
            ): WindowInsetsCompat {
                // Clearing the listener before resuming stops later inset dispatches from resuming
                // the continuation a second time, which would throw.
                ViewCompat.setOnApplyWindowInsetsListener(v, null)
                cont.resume(insets.getSystemBarAndImeInsets().top)
                // The insets are passed on unchanged, not consumed.
                return insets
            }
        }
    )
}
