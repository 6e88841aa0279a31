/*
 * Marks an accessibility node as a Button and sets a fixed Korean content description, like
 * BackButtonAccessibility but with different text.
 */
package com.kakao.galnemex.presentation.map

import android.widget.Button
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

internal object DestinationAccessibility : (AccessibilityNodeInfoCompat) -> Unit {
    override fun invoke(info: AccessibilityNodeInfoCompat) {
        info.setClassName(Button::class.java.name)
        info.setContentDescription("도착지 : 어디로 갈 예정인가요?")
    }
}
