/*
 * Accessibility callback that makes screen readers visit the node it is given before the prefix
 * text view of the tilSsn field.
 */
package com.kakao.t.platform_v2.aml

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import app.databinding2.BusStopPhotoViewModel

internal class AccessibilityTraversalSetup(
    private val binding: BusStopPhotoViewModel
) : Function1<AccessibilityNodeInfoCompat, Unit> {
    override operator fun invoke(provider: AccessibilityNodeInfoCompat) {
        provider.setTraversalBefore(binding.tilSsn.prefixTextView)
    }
}
