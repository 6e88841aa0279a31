/*
 * Immutable url and color string pair, kept in the Rolling.attrs list.
 */
package com.kakao.japantaxi.domain.model.policy

data class RollingAttrs(
    val url: String,
    val color: String
)
