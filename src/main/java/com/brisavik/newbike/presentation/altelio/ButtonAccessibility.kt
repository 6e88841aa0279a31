/*
 * Fills an accessibility node with fixed Korean labels for a flash toggle button, taking the state
 * text from the constructor flag.
 */
package com.brisavik.newbike.presentation.altelio

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

class ButtonAccessibility(private val selected: Boolean) : (AccessibilityNodeInfoCompat) -> Unit {
    override fun invoke(info: AccessibilityNodeInfoCompat) {
        info.setContentDescription("플래시")
        info.setStateDescription(if (selected) "선택됨" else "선택안됨")
        info.setRoleDescription("버튼")
    }
}
