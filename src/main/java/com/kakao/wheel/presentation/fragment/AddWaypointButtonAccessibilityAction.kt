/*
 * Configures an accessibility node to be announced as a Button with a fixed Korean content
 * description, the same two values AddWaypointAccessibilityAction sets.
 */
package com.kakao.wheel.presentation.fragment

import android.widget.Button
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import kotlin.jvm.internal.Lambda

internal object AddWaypointButtonAccessibilityAction : Lambda<Unit>(1), (AccessibilityNodeInfoCompat) -> Unit {

    override fun invoke(info: AccessibilityNodeInfoCompat) {
        info.setClassName(Button::class.java.name)
        info.setContentDescription("경유지 추가하기")
    }
}
