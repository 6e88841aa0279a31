/*
 * Marks an accessibility node as a Button with a fixed Korean content description, so screen
 * readers announce the reserve control as a button.
 */
package com.kakao.wheel.presentation.fragment

import android.widget.Button
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import kotlin.jvm.internal.Lambda

internal object ReserveButtonAccessibilityAction : Lambda<Unit>(1), (AccessibilityNodeInfoCompat) -> Unit {

    override fun invoke(info: AccessibilityNodeInfoCompat) {
        info.setClassName(Button::class.java.name)
        info.setContentDescription("예약하기")
    }
}
