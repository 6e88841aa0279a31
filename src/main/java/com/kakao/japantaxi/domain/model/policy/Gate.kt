/*
 * Pairs a gate's name with its Point location; equality is by value.
 */
package com.kakao.japantaxi.domain.model.policy

import com.kakao.japantaxi.domain.model.Point

data class Gate(
    val name: String,
    val point: Point
)
