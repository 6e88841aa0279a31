/*
 * Accepts any list of strings and returns without reading or storing it.
 */
package com.kakao.mdrt.presentation.reservation.seat

internal object StringListConsumer : (List<String>) -> Unit {
    override fun invoke(it: List<String>) {
    }
}
