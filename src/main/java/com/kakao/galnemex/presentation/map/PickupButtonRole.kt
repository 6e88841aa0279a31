/*
 * Accessibility delegate that presents a view as a Button with a Korean role description meaning
 * "expand, button".
 */
package com.kakao.galnemex.presentation.map

import android.widget.Button
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

internal object PickupButtonRole : Function1<AccessibilityNodeInfoCompat, Unit> {
    override fun invoke(info: AccessibilityNodeInfoCompat) {
        info.setClassName(Button::class.java.name)
        info.setRoleDescription("펼치기, 버튼")
    }
}
