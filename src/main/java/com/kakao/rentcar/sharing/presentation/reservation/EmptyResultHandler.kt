/*
 * Result callback that ignores every ActionResult passed to it.
 */
package com.kakao.rentcar.sharing.presentation.reservation

import result.ActionResult

internal object EmptyResultHandler : (ActionResult) -> Unit {
    override fun invoke(it: ActionResult) = Unit
}
