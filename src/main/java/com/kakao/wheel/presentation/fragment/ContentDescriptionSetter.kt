/*
 * Sets an accessibility node's content description to the given text followed by a fixed suffix.
 */
package com.kakao.wheel.presentation.fragment

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

internal class ContentDescriptionSetter(private val description: String) : (AccessibilityNodeInfoCompat) -> Unit {
    override fun invoke(nodeInfo: AccessibilityNodeInfoCompat) {
        // Replaces any earlier description. The suffix is appended even when the description is
        // empty.
        nodeInfo.setContentDescription(description + " 보험 가입")
    }
}
