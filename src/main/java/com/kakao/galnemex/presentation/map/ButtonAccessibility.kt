/*
 * Marks an accessibility node as a Button so screen readers announce it that way, without setting
 * any description.
 */
package com.kakao.galnemex.presentation.map

import android.widget.Button
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

internal object ButtonAccessibility : (AccessibilityNodeInfoCompat) -> Unit {
    override fun invoke(info: AccessibilityNodeInfoCompat) {
        info.setClassName(Button::class.java.name)
    }
}
