/*
 * Sealed outcome of a one-off operation: nothing yet, success, or failure carrying its throwable.
 */
package com.kakao.platformcore.presenter.pin.family.billing

sealed class Action {
    data object None : Action()
    data object Success : Action()
    data class Fail(val throwable: Throwable) : Action()
}
