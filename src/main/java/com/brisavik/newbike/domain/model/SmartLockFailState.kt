/*
 * Closed set of smart lock outcomes: one shared Success object and three failure cases, each with
 * an optional message.
 */
package com.brisavik.newbike.domain.model

sealed class SmartLockFailState {
    object Success : SmartLockFailState()
    data class UnlockFail(val message: String?) : SmartLockFailState()
    data class LockFail(val message: String?) : SmartLockFailState()
    data class LockMovingFail(val message: String?) : SmartLockFailState()
}
