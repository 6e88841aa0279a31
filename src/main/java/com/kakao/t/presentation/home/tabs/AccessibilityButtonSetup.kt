/*
 * Adapts an accessibility node so screen readers announce the given label and treat the view as a
 * Button.
 */
package com.kakao.t.presentation.home.tabs

import android.widget.Button
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

internal class AccessibilityButtonSetup(private val label: String) : Function1<AccessibilityNodeInfoCompat, Unit> {
    override fun invoke(nodeInfo: AccessibilityNodeInfoCompat) {
        nodeInfo.setContentDescription(label)
        nodeInfo.className = Button::class.java.name
    }
}
