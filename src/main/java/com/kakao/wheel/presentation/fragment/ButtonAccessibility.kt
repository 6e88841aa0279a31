/*
 * Makes an accessibility node report its class as android.widget.Button, so screen readers
 * announce the view as a button.
 */
package com.kakao.wheel.presentation.fragment

import android.widget.Button
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

internal object ButtonAccessibility : (AccessibilityNodeInfoCompat) -> Unit {
    override fun invoke(accessibility: AccessibilityNodeInfoCompat) {
        accessibility.setClassName(Button::class.java.getName())
    }
}
