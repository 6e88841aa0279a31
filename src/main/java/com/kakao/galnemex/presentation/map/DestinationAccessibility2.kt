/*
 * Sets the accessibility info of the destination search field. It announces the field as a Button,
 * and its spoken label depends on whether the destination is the current search target.
 */
package com.kakao.galnemex.presentation.map

import android.widget.Button
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import com.kakao.t.library.core.model.SearchTarget

internal class DestinationAccessibility2(val target: SearchTarget):
    Function1<AccessibilityNodeInfoCompat, Unit> {
    override fun invoke(info: AccessibilityNodeInfoCompat) {
        info.setClassName(Button::class.java.name)
        // The label is the Korean "destination search". When target is Destination, the Korean
        // word for "selected" is added after a space.
        info.setContentDescription(
            StringBuilder().apply {
                append("도착지 검색")
                if (target == SearchTarget.Destination) append(" 선택됨")
            }.toString()
        )
    }
}
