/*
 * Sets up an accessibility node so screen readers announce the view as a button, read as the
 * Korean word for origin followed by the label.
 */
package com.kakao.t.library.integrated_search.presentation.fragment

import android.widget.Button
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

internal class BelveRoConfirmFragmentAccessibilityDelegate(
    private val label: String
) : Function1<AccessibilityNodeInfoCompat, Unit> {
    public override fun invoke(info: AccessibilityNodeInfoCompat) {
        // Reporting the Button class name makes accessibility services treat the view as a button.
        info.setClassName(Button::class.java.name)
        info.setContentDescription("출발지. ${this.label}")
    }
}
