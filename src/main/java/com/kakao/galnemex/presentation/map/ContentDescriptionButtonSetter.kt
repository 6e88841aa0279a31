/*
 * Marks an accessibility node as a Button and gives it a spoken description built from the given
 * label.
 */
package com.kakao.galnemex.presentation.map

import android.widget.Button
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

private class ContentDescriptionButtonSetter(
    private val label: String,
) : (AccessibilityNodeInfoCompat) -> Unit {

  override fun invoke(setupAccessibility: AccessibilityNodeInfoCompat) {
    setupAccessibility.className = Button::class.java.name
    // The description is the fixed prefix, a colon, then the label, so label "Gate 1" ends in ":
    // Gate 1".
    setupAccessibility.contentDescription = "출발지 : $label"
  }
}
