/*
 * Immutable value with one flag, refund_next_pass, that is never null.
 */
package com.brisavik.newbike.data.model

data class PassSubscriptionDisuseDto(
    val refund_next_pass: Boolean
)
