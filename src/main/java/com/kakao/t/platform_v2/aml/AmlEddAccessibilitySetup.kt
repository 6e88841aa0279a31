/*
 * Configures an accessibility node for the resident-number back-half field. It blanks the hint,
 * sets a spoken role description, and places the node after the SSN field's prefix view in
 * traversal order.
 */
package com.kakao.t.platform_v2.aml

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import app.databinding2.BusStopPhotoViewModel

class AmlEddAccessibilitySetup(private val binding: BusStopPhotoViewModel) : (AccessibilityNodeInfoCompat) -> Unit {
    override fun invoke(setupAccessibility2: AccessibilityNodeInfoCompat) {
        setupAccessibility2.hintText = ""
        setupAccessibility2.roleDescription = "수정창, 주민등록번호 뒷자리"
        setupAccessibility2.setTraversalAfter(binding.tilSsn.prefixTextView)
    }
}
