/*
 * Extension helpers that change what accessibility services see. They move accessibility focus to
 * a view, give input focus to the first focusable view of an activity, and attach delegates that
 * edit node info as it is built. setupAccessibility replaces the view's whole accessibility
 * delegate, so a later call overrides an earlier one, and setA11YButtonType is built on it.
 */
package app.ui.util

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.Button
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import com.google.android.material.textfield.TextInputLayout

/**
 * Depth-first, pre-order search that stops at the first view for which block returns true, so
 * block's side effects run only up to that view.
 */
private fun View.anyView(block: (View) -> Boolean): Boolean {
    if (block(this)) return true
    if (this is ViewGroup) {
        for (i in 0 until childCount) {
            if (getChildAt(i).anyView(block)) return true
        }
    }
    return false
}

fun View.focusAccessibility() {
    // The action runs 100 ms later from the view's message queue rather than at once.
    postDelayed({
        this.performAccessibilityAction(AccessibilityNodeInfoCompat.ACTION_ACCESSIBILITY_FOCUS, null)
        this.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED)
    }, 100)
}

fun Activity.resetActivityFocus() {
    // The content root itself is checked first, then its children in order.
    findViewById<View>(android.R.id.content)!!.anyView { view ->
        if (view.isFocusable) {
            view.requestFocus()
            true
        } else {
            false
        }
    }
}

fun View.setA11YButtonType() {
    setupAccessibility { info ->
        info.className = Button::class.java.name
    }
}

fun View.setupAccessibility(action: (info: AccessibilityNodeInfoCompat) -> Unit) {
    this.accessibilityDelegate = object : View.AccessibilityDelegate() {
        override fun onInitializeAccessibilityNodeInfo(
            host: View,
            info: AccessibilityNodeInfo
        ) {
            super.onInitializeAccessibilityNodeInfo(host, info)
            val infoCompat = AccessibilityNodeInfoCompat.wrap(info)
            action(infoCompat)
        }
    }
}

fun TextInputLayout.setupTextInputLayoutAccessibility(action: (info: AccessibilityNodeInfoCompat) -> Unit) {
    val inputLayout = this
    val accessibilityDelegate = object : TextInputLayout.AccessibilityDelegate(inputLayout) {
        override fun onInitializeAccessibilityNodeInfo(
            host: View,
            info: AccessibilityNodeInfoCompat
        ) {
            super.onInitializeAccessibilityNodeInfo(host, info)
            action(info)
        }
    }
    inputLayout.setTextInputAccessibilityDelegate(accessibilityDelegate)
}
