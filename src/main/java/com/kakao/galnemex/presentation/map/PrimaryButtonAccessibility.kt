/*
 * Marks an accessibility node with the Button class name, so accessibility services treat the
 * primary control as a button.
 */
package com.kakao.galnemex.presentation.map

import android.widget.Button
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

private data object PrimaryButtonAccessibility : (AccessibilityNodeInfoCompat) -> Unit {

  override fun invoke(setupAccessibility: AccessibilityNodeInfoCompat) {
    setupAccessibility.className = Button::class.java.name
  }
}
