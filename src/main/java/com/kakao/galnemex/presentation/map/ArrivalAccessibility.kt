/*
 * Describes an arrival location to accessibility services: the node is reported as a Button and
 * announced as a Korean label plus the location name.
 */
package com.kakao.galnemex.presentation.map

import android.widget.Button
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import app.model3.Location2

internal class ArrivalAccessibility(
    private val location: Location2,
) : (AccessibilityNodeInfoCompat) -> Unit {
    override fun invoke(it: AccessibilityNodeInfoCompat) {
        it.className = Button::class.java.name
        it.contentDescription = "도착지 : ${location.name}"
    }
}
