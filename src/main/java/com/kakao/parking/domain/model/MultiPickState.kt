package com.kakao.parking.domain.model

/**
 * @property maxPickSize max pick size
 * @property activePickSize picked size
 * @property canAddPick can add pick flag
 */
data class MultiPickState(
    val maxPickSize: Int,
    val activePickSize: Int,
    val canAddPick: Boolean
)
