/*
 * Makes an accessibility node report itself as a Button and gives it a fixed Korean spoken label
 * meaning "call the driver".
 */
package com.kakao.wheel.presentation.fragment

import android.widget.Button
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

internal object CallButtonAccessibility : (AccessibilityNodeInfoCompat) -> Unit {
    override fun invoke(accessibility: AccessibilityNodeInfoCompat) {
        accessibility.setClassName(Button::class.java.getName())
        accessibility.setContentDescription("기사님에게 전화하기")
    }
}
