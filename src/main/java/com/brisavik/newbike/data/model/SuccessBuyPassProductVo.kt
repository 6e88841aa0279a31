/*
 * Carries a user pass id plus an optional retroactive benefit trip id and amount.
 */
package com.brisavik.newbike.data.model

data class SuccessBuyPassProductVo(
        val user_pass_id: String,
        val retroactive_benefit_trip_id: String?,
        val retroactive_benefit_amount: Long?
)
