/*
 * Callback that sets the role description of whatever node it receives to an empty string.
 */
package com.kakao.t.library.placesearch.ui.widget

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

internal object ClearRoleDescriptionAction : (@JvmSuppressWildcards AccessibilityNodeInfoCompat) -> Unit {
    override fun invoke(info: AccessibilityNodeInfoCompat) { info.setRoleDescription("") }
}
