/*
 * Marks an accessibility node as a Button and gives it a fixed Korean content description for
 * screen readers.
 */
package com.kakao.galnemex.presentation.map

import android.widget.Button
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

internal object BackButtonAccessibility : (AccessibilityNodeInfoCompat) -> Unit {
    override fun invoke(info: AccessibilityNodeInfoCompat) {
        info.setClassName(Button::class.java.name)
        info.setContentDescription("뒤로가기")
    }
}
