/*
 * Creates a fresh WaitingScreenTracker on every call, so no instance is cached or shared between
 * callers.
 */
package com.kakao.wheel.presentation.fragment

import app.telvelin.WaitingScreenTracker

internal object NewInstanceProvider : () -> WaitingScreenTracker {
    override fun invoke(): WaitingScreenTracker {
        return WaitingScreenTracker()
    }
}
