/*
 * Sets the accessibility info of the origin search field. It announces the field as a Button with
 * a label built from the optional place text s and whether the origin is the current search
 * target.
 */
package com.kakao.galnemex.presentation.map

import android.widget.Button
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import com.kakao.t.library.core.model.SearchTarget

internal class SearchTargetAccessibility(val target: SearchTarget,
                                val s: String?):
    Function1<AccessibilityNodeInfoCompat, Unit> {
    override fun invoke(info: AccessibilityNodeInfoCompat) {
        info.setClassName(Button::class.java.name)
        info.setContentDescription(
            StringBuilder().apply {
                // For Origin, the label is s followed by the Korean "selected", or the Korean
                // "origin search selected" when s is null. For example, s = "Hotel" gives "Hotel
                // 선택됨".
                when (target) {
                    SearchTarget.Origin -> {
                        if (s == null) append("출발지 검색 선택됨")
                        else append("$s 선택됨")
                    }
                    else -> {
                        // For any other target, the label is s unchanged, or the Korean "origin
                        // search" when s is null.
                        if (s == null) append("출발지 검색")
                        else append(s)
                    }
                }
            }.toString()
        )
    }
}
