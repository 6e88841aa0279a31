/*
 * Accessibility callback that reports the node's class as Button, so assistive services announce
 * the view as a button.
 */
package com.kakao.wheel.presentation.fragment

import android.widget.Button
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

internal object ClassNameButtonSetup : (AccessibilityNodeInfoCompat) -> Unit {
    override fun invoke(info: AccessibilityNodeInfoCompat) {
        info.setClassName(Button::class.java.name)
    }
}
