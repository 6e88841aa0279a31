/*
 * Makes an accessibility node report itself as a Button, with a Korean label saying home and that
 * the call stays active afterwards.
 */
package com.kakao.wheel.presentation.fragment

import android.widget.Button
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

internal object HomeButtonAccessibility : (AccessibilityNodeInfoCompat) -> Unit {
    override fun invoke(accessibility: AccessibilityNodeInfoCompat) {
        accessibility.setClassName(Button::class.java.getName())
        accessibility.setContentDescription("홈, 홈으로 이동 후에도 호출이 유지됩니다.")
    }
}
