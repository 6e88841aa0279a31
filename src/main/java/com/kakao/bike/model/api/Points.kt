/*
 * Holds two non-null integer balances: user_point and deposit_point.
 */
package com.kakao.bike.model.api

data class Points(
        val user_point: Int,
        val deposit_point: Int
)
