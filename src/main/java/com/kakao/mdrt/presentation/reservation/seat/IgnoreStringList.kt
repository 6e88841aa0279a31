/*
 * Accepts a list of strings and returns without reading it.
 */
package com.kakao.mdrt.presentation.reservation.seat

internal object IgnoreStringList : (List<String>) -> Unit {
    override fun invoke(it: List<String>) {
    }
}
