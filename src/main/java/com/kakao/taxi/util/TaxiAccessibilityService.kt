/*
 * Declares an Android accessibility service subclass that overrides the two required callbacks,
 * onAccessibilityEvent and onInterrupt.
 */
package com.kakao.taxi.util

import android.accessibilityservice.AccessibilityService
import android.view.accessibility.AccessibilityEvent

class TaxiAccessibilityService : AccessibilityService() {

    override fun onAccessibilityEvent(event: AccessibilityEvent?) {
        TODO("Not yet implemented")
    }

    override fun onInterrupt() {
        TODO("Not yet implemented")
    }

}
