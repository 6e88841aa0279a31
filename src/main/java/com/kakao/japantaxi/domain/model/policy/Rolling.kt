/*
 * Immutable pairing of a RollingType with its RollingAttrs entries, as held by Policy.
 */
package com.kakao.japantaxi.domain.model.policy

data class Rolling(
    val type: RollingType,
    val attrs: List<RollingAttrs>
)
