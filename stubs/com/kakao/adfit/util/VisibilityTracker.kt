/*
 * Stand-in for the ad SDK's ad slot visibility state (com.kakao.adfit.util.VisibilityTracker), outside code that no
 * registry serves: the slot counts as visible while every flag is set; each change is reported to onChanged.
 */
package com.kakao.adfit.util

import kotlin.properties.Delegates

class VisibilityTracker(private val onChanged: () -> Unit) {
    var isTrackingEnabled: Boolean by Delegates.observable(true) { _, old, new -> if (old != new) onChanged() }
    var isVisibilityChecked: Boolean by Delegates.observable(false) { _, old, new -> if (old != new) onChanged() }
    var isLoadingEnabled: Boolean by Delegates.observable(true) { _, old, new -> if (old != new) onChanged() }
    var isActive: Boolean by Delegates.observable(false) { _, old, new -> if (old != new) onChanged() }
    var isSizeValid: Boolean by Delegates.observable(false) { _, old, new -> if (old != new) onChanged() }

    fun isVisible(): Boolean = isTrackingEnabled && isVisibilityChecked && isLoadingEnabled && isActive && isSizeValid
}
