/*
 * Makes an accessibility node report its class as android.widget.Button, so assistive services
 * treat the view as a button.
 */
package com.kakao.wheel.presentation.fragment

import android.widget.Button
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

internal object PlainButtonAccessibility : (AccessibilityNodeInfoCompat) -> Unit {
    override fun invoke(accessibility: AccessibilityNodeInfoCompat) {
        accessibility.setClassName(Button::class.java.getName())
    }
}
