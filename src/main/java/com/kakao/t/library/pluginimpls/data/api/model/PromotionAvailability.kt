/*
 * Wraps a three-state availability, TRUE, FALSE or STOPPED, instead of a plain Boolean.
 */
package com.kakao.t.library.pluginimpls.data.api.model

data class PromotionAvailability(
    val available: State
) {
    enum class State { TRUE, FALSE, STOPPED }
}
