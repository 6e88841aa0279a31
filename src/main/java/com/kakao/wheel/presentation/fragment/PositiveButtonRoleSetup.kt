/*
 * Accessibility callback that sets the node's class to Button, so the positive action is announced
 * as a button.
 */
package com.kakao.wheel.presentation.fragment

import android.widget.Button
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

internal object PositiveButtonRoleSetup : (AccessibilityNodeInfoCompat) -> Unit {
    override fun invoke(info: AccessibilityNodeInfoCompat) {
        info.setClassName(Button::class.java.name)
    }
}
